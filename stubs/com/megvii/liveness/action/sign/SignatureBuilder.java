/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.liveness.action.sign;

import android.content.Context;

public class SignatureBuilder {

    public static SignatureBuilder getInstance(Context context) {
        return new SignatureBuilder();
    }

    /** The delta with its outcome, events and fingerprint, unsigned. */
    public String build(String delta, boolean success, String eventData, String fingerprint) {
        return delta + "|" + success + "|" + eventData + "|" + fingerprint;
    }
}
