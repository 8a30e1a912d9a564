/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.apo;

import android.content.Context;
import android.os.Build;

public class DataCollector {

    public static DataCollector getInstance(Context context) {
        return new DataCollector();
    }

    public String getFingerprint() {
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }
}
