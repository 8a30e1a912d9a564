/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import android.content.Context;

import com.megvii.faceid.zzplatform.sdk.model.DetectConfig;

import java.util.Locale;

/** What the host configures; here the defaults: device language, no user, built-in agreement. */
public class AppInfo {

    public static String getUserId(Context context) {
        return "";
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getAgreementUrl(Context context) {
        return null;
    }

    public static DetectConfig getDetectConfig(Context context) {
        return new DetectConfig(2, 640, 480);
    }
}
