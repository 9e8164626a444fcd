/*
 * Performs the same steps as DismissTimerListener. The shared countdown is read into a local
 * before the null check, and the static field is cleared after cancel so later readers see no
 * timer.
 */
package app.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;

import app.core.MusicUtils;
import app.helper.SleepScheduler;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Closes the dialog, cancels the scheduled stop and any running countdown.
 */
public final class SleepTimerCancelListener implements View.OnClickListener {

    public final MaterialDialog dialog;

    public SleepTimerCancelListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SleepScheduler.cancelStop();
        CountDownTimer sleepTimer = MusicUtils.sleepTimer;
        if (sleepTimer != null) {
            sleepTimer.cancel();
            MusicUtils.sleepTimer = null;
        }
    }
}
