/*
 * Start action for the sleep timer dialog. It saves the chosen minutes, closes the dialog,
 * schedules a new PauseRunnable on the SleepScheduler executor in place of the previous stop, and
 * clears any running countdown timer.
 */
package app.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.SeekBar;

import app.core.MusicUtils;
import app.helper.AppSettings;
import app.helper.SleepScheduler;

import com.afollestad.materialdialogs.MaterialDialog;

import com.pelnotra.downloadmp3.MusicApp;

import java.util.concurrent.TimeUnit;

public final class SleepTimerStartListener implements View.OnClickListener {
    public final SeekBar seekBar;
    public final MaterialDialog dialog;

    public SleepTimerStartListener(SeekBar seekBar, MaterialDialog dialog) {
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int progress = seekBar.getProgress();
        AppSettings.setSleepTime(progress);
        dialog.dismiss();

        // The previous stop is cancelled before the new task is stored in stopTask and the
        // scheduled flag is set.
        SleepScheduler.cancelStop();
        // The delay is minutes converted to milliseconds; for example, 30 gives 30*60*1000 =
        // 1,800,000 ms, and a progress of 0 schedules the pause with no delay.
        SleepScheduler.stopTask = SleepScheduler.executor.schedule(new SleepScheduler.PauseRunnable(
                MusicApp.appContext), progress * 60 * 1000, TimeUnit.MILLISECONDS);
        SleepScheduler.stopScheduled = true;

        CountDownTimer sleepTimer = MusicUtils.sleepTimer;
        if (sleepTimer != null) {
            sleepTimer.cancel();
            MusicUtils.sleepTimer = null;
        }
    }
}
