/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

public class DeviceChecker {

    public static boolean isSlowCameraModel() {
        return false;
    }

    public static boolean isSlowCameraBrand() {
        return false;
    }
}
