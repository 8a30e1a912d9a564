/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.manager;

import android.content.Context;

import com.megvii.faceid.zzplatform.sdk.media.encoder.VideoRecorder;

/** Keeps the outcome of the last check for the host app. */
public class ResultReporter {

    private static final ResultReporter INSTANCE = new ResultReporter();
    public int resultCode;
    public String resultMessage;
    public boolean success;

    public static ResultReporter getInstance() {
        return INSTANCE;
    }

    /** The host's context; no host app hands one in here. */
    public Context getContext() {
        return null;
    }

    public void reportResult(int code, String message) {
        resultCode = code;
        resultMessage = message;
    }

    public void onSuccess(int code, String result) {
        success = true;
        reportResult(code, result);
    }

    public void onFailed(int code, String message) {
        success = false;
        reportResult(code, message);
    }

    public void setVideoPath(String videoPath) {
    }

    public void setRecorder(VideoRecorder recorder) {
    }
}
