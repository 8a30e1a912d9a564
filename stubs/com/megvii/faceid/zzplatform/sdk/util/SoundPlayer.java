/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import android.content.Context;

/** Plays nothing: the voice prompts are placeholders. */
public class SoundPlayer {

    public SoundPlayer(Context context) {
    }

    public void play(int rawRes) {
    }

    public void playNext(int rawRes) {
    }

    public void stop() {
    }

    public void release() {
    }
}
