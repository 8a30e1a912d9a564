/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.liveness.action.result;

/** One answer of the engine: a stage of the check, or the verification service's reply. */
public class DetectResult {

    private int mirrorTip;
    private int actionType;
    private int passedCount;
    private int actionTotal = 1;
    private int errorType;
    private int httpCode;
    private String result = "{}";

    public DetectResult(int mirrorTip, int actionType, int passedCount, int actionTotal, int errorType) {
        this.mirrorTip = mirrorTip;
        this.actionType = actionType;
        this.passedCount = passedCount;
        this.actionTotal = actionTotal;
        this.errorType = errorType;
    }

    public DetectResult(int httpCode, String result) {
        this.httpCode = httpCode;
        this.result = result;
    }

    public int getActionType() {
        return actionType;
    }

    public int getPassedCount() {
        return passedCount;
    }

    public int getActionTotal() {
        return actionTotal;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getMirrorTip() {
        return mirrorTip;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getResult() {
        return result;
    }
}
