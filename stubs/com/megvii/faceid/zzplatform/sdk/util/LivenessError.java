/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

public enum LivenessError {
    USER_CANCEL(1001, "USER_CANCEL"),
    UNKNOWN_ERROR(1002, "UNKNOWN_ERROR"),
    BIZ_TOKEN_DENIED(1003, "BIZ_TOKEN_DENIED");

    private final int code;
    private final String message;

    LivenessError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
