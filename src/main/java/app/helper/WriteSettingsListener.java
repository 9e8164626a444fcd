/*
 * A dialog button that opens the system's modify-system-settings page for this app; the user's
 * return arrives in the activity's onActivityResult under the stored request code.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Opens the system screen that lets the app change system settings.
 */
public class WriteSettingsListener implements MaterialDialog.SingleButtonCallback {
    public final Activity activity;
    public final int requestCode;

    public WriteSettingsListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The "package:" URI points the settings screen at this app instead of a list of every
        // app.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
