/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {

    public ToastHelper(Context context) {
    }

    /** A toast with the custom layout; text replaces the layout's own when not empty. */
    public void show(Context context, int layoutRes, String text) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        if (text != null && !text.isEmpty() && view instanceof TextView) ((TextView) view).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
