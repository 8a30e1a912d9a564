/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.megvii.faceid.zzplatform.sdk.R;

public class DialogHelper {

    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** A dialog from layoutRes with the message and two buttons. */
    public AlertDialog showDialog(int layoutRes, String message, String positive, String negative,
                                  View.OnClickListener onPositive, View.OnClickListener onNegative) {
        View view = activity.getLayoutInflater().inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        TextView positiveView = view.findViewById(R.id.dialog_positive);
        positiveView.setText(positive);
        positiveView.setOnClickListener(onPositive);
        TextView negativeView = view.findViewById(R.id.dialog_negative);
        negativeView.setText(negative);
        negativeView.setOnClickListener(onNegative);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        dialog.show();
        return dialog;
    }

    public ProgressDialog showProgressDialog(String title, String message, DialogInterface.OnCancelListener listener) {
        return ProgressDialog.show(activity, title, message, true, listener != null, listener);
    }

    public void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** An error with one button that closes it, and the page too when finishOnClose. */
    public void showErrorDialog(String message, final boolean finishOnClose) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnClose) activity.finish();
                    }
                }).show();
    }
}
