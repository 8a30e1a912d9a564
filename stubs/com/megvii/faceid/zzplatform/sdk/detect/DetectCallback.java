/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.detect;

/** What the engine reports while it checks frames; results are DetectResult objects. */
public interface DetectCallback {
    void onDetectReady();

    void onInitFailed();

    void onDetecting(Object result);

    void onPassMirror(Object result);

    void onDetectSuccess(Object result);

    void onDetectEnd();

    void onVerifySuccess(String sign, int confidence, Object result);

    void onVerifyFailed(String sign, int httpCode, Object result);
}
