/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.liveness.action.result;

/** One answer of the engine: the alignment tip, the actions and the server reply. */
public class DetectResult {

    private final int mirrorTip;
    private final int httpCode;

    public DetectResult(int mirrorTip, int httpCode) {
        this.mirrorTip = mirrorTip;
        this.httpCode = httpCode;
    }

    public int getActionType() {
        return 0;
    }

    public int getPassedCount() {
        return 0;
    }

    public int getActionTotal() {
        return 1;
    }

    public int getActionTimes() {
        return 0;
    }

    public long getActionTime() {
        return 0;
    }

    public int getErrorType() {
        return 0;
    }

    public int getMirrorTip() {
        return mirrorTip;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getResult() {
        return "{}";
    }
}
