/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.media.encoder;

/** Records nothing: there is no camera stream to encode. */
public class VideoEncoder extends Encoder {

    public VideoEncoder(VideoRecorder recorder, EncoderListener listener, int width, int height) {
    }
}
