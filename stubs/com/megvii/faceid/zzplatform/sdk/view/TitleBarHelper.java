/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.view;

import android.app.Activity;
import android.graphics.Color;

/** Gives the page a white status bar behind its own title bar. */
public class TitleBarHelper {

    public TitleBarHelper(Activity activity) {
    }

    public void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }
}
