/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.engine;

import android.os.Handler;
import android.os.Looper;

import com.megvii.faceid.zzplatform.sdk.detect.DetectCallback;
import com.megvii.liveness.action.result.DetectResult;

/**
 * No face model runs here, so no real face can pass. The engine does not look at the frames: each
 * frame moves the check one stage on, and it answers on the main thread. The first three frames ask
 * to move the face into the frame (mirror tip 1); then the mirror stage passes and the actions
 * (blink, open mouth, shake head, nod) are asked for one a frame; the frame after the last action
 * ends the check failed with error type 1 (timeout). The vendor's verification service is out of
 * reach: verify answers as it would for the delta it is given, result_code 1000 for a passed check,
 * else the delta's error code with the message FAIL_LIVING_FACE; uploadResult keeps nothing and
 * reports success.
 */
public class LivenessEngine {

    public interface EngineCallback {
        void onSuccess();

        void onError();
    }

    private static final int ALIGN_FRAMES = 3;
    private static final int[] ACTIONS = {1, 2, 3, 4};
    private static final LivenessEngine INSTANCE = new LivenessEngine();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DetectCallback callback;
    private int frames;

    public static LivenessEngine getInstance() {
        return INSTANCE;
    }

    public void setDetectCallback(DetectCallback callback) {
        this.callback = callback;
    }

    public void init(String userId, int height, int width, int[] extraParams, byte[] faceRectModel,
                     byte[] landmarkModel, byte[] actionModel) {
        frames = 0;
        if (callback != null) callback.onDetectReady();
    }

    public void detectFrame(byte[] nv21, int width, int height, int orientation) {
        final int stage = frames++ - ALIGN_FRAMES;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (stage < 0) {
                    callback.onDetecting(new DetectResult(1, 0, 0, ACTIONS.length, 0));
                } else if (stage < ACTIONS.length) {
                    callback.onPassMirror(new DetectResult(0, ACTIONS[stage], stage, ACTIONS.length, 0));
                } else {
                    callback.onDetectSuccess(new DetectResult(0, 0, ACTIONS.length, ACTIONS.length, 1));
                }
            }
        });
    }

    /** The delta starts with "errorType:errorCode" (ResultCodec). */
    public void verify(String userId, String delta) {
        final int errorCode = Integer.parseInt(delta.split("[:|]")[1]);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                String reply = errorCode == 0 ? "{\"result_code\":1000,\"result_message\":\"SUCCESS\"}"
                        : "{\"result_code\":" + errorCode + ",\"result_message\":\"FAIL_LIVING_FACE\"}";
                callback.onVerifySuccess("", 0, new DetectResult(200, reply));
            }
        });
    }

    public void uploadResult(boolean failed, EngineCallback engineCallback) {
        engineCallback.onSuccess();
    }

    public void stopDetect() {
    }

    public void release() {
        callback = null;
    }
}
