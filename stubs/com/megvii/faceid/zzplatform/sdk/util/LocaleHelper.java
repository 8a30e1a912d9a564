/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    public static void setLanguage(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = new Locale(language);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
