/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.media.encoder;

import android.content.Context;

import java.io.File;

public class VideoRecorder {

    public String outputPath;

    public VideoRecorder(Context context) {
        outputPath = new File(context.getCacheDir(), "liveness.mp4").getPath();
    }

    public void prepare() {
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }
}
