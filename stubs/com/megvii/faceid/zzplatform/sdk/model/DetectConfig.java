/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.model;

public class DetectConfig {

    private final int detectType;
    private final int width;
    private final int height;

    public DetectConfig(int detectType, int width, int height) {
        this.detectType = detectType;
        this.width = width;
        this.height = height;
    }

    public int getDetectType() {
        return detectType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getExtraParams() {
        return new int[0];
    }
}
