/*
 * Cancel action for the sleep timer dialog. It closes the dialog, cancels the scheduled stop in
 * SleepScheduler, and cancels and clears any shared countdown timer in MusicUtils.
 */
package app.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;

import app.core.MusicUtils;
import app.helper.SleepScheduler;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissTimerListener implements View.OnClickListener {

    public final MaterialDialog dialog;

    public DismissTimerListener(MaterialDialog dialog) {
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
