/*
 * A dialog button that starts the system prompt for recording audio; the answer comes back to the
 * activity's permission-result callback under the stored request code.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The grant button of the record-audio rationale: asks for RECORD_AUDIO with the given request code.
 */
public class RecordAudioPermissionListener implements MaterialDialog.SingleButtonCallback {
    public final Activity activity;
    public final int requestCode;

    public RecordAudioPermissionListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The request code lets the activity tell this answer apart from other permission requests
        // it makes.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
