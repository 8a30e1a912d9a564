/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.media.encoder;

public abstract class Encoder {

    public interface EncoderListener {
        void onEncoderStarted(Encoder encoder);

        void onEncoderStopped(Encoder encoder);
    }
}
