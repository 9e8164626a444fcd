/*
 * A dialog button that asks for read and write external storage in one system prompt, always with
 * request code 100, so the activity's permission result must check for that number.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Asks for the storage permissions.
 */
public class StoragePermissionListener implements MaterialDialog.SingleButtonCallback {
    public final Activity activity;

    public StoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
    }
}
