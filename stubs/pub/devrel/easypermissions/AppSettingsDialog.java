/*
 * Stand-in for EasyPermissions 1.x AppSettingsDialog: a dialog that explains why a permission
 * is needed and, on the positive button, opens this app's page in the system settings.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Opens the settings page with startActivity, so the host gets no onActivityResult when the user
 * returns, unlike the library, which starts the settings for a result and reports back to the
 * host.
 */
public class AppSettingsDialog {
    private final Fragment host;
    private final int title;
    private final int rationale;
    private final int positive;
    private final int negative;

    private AppSettingsDialog(Builder builder) {
        host = builder.host;
        title = builder.title;
        rationale = builder.rationale;
        positive = builder.positive;
        negative = builder.negative;
    }

    public void show() {
        new AlertDialog.Builder(host.getActivity())
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getContext().getPackageName(), null)));
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    public static class Builder {
        private final Fragment host;
        private int title = android.R.string.dialog_alert_title;
        private int rationale;
        private int positive = android.R.string.ok;
        private int negative = android.R.string.cancel;

        public Builder(Fragment host) {
            this.host = host;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(int rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(int text) {
            this.positive = text;
            return this;
        }

        public Builder setNegativeButton(int text) {
            this.negative = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
