/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import android.content.Context;

/** The message to show for a verification result: none for a pass (codes below 3000). */
public class ErrorMessages {

    public static String getMessage(Context context, int resultCode, String serverMessage) {
        return resultCode < 3000 ? null : serverMessage;
    }
}
