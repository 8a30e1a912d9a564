/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.engine;

import com.megvii.faceid.zzplatform.sdk.detect.DetectCallback;
import com.megvii.liveness.action.result.DetectResult;

/**
 * No face model runs here: the engine is ready at once, finds no face in any frame (mirror tip 1),
 * and a verification is answered as the unreachable service would be answered (HTTP 503).
 */
public class LivenessEngine {

    public interface EngineCallback {
        void onSuccess();

        void onError();
    }

    private static final LivenessEngine INSTANCE = new LivenessEngine();
    private DetectCallback callback;

    public static LivenessEngine getInstance() {
        return INSTANCE;
    }

    public void setDetectCallback(DetectCallback callback) {
        this.callback = callback;
    }

    public void init(String userId, int height, int width, int[] extraParams, byte[] faceRectModel,
                     byte[] landmarkModel, byte[] actionModel) {
        if (callback != null) callback.onDetectReady();
    }

    public void detectFrame(byte[] nv21, int width, int height, int orientation) {
        if (callback != null) callback.onDetecting(new DetectResult(1, 0));
    }

    public void verify(String userId, String delta) {
        if (callback != null) {
            callback.onVerifyFailed("", 503, new DetectResult(0, 503));
        }
    }

    public void uploadResult(boolean failed, EngineCallback engineCallback) {
        engineCallback.onError();
    }

    public void stopDetect() {
    }

    public void release() {
        callback = null;
    }
}
