package app.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;

import app.core.MusicUtils;
import app.helper.AudioFocusManager;

import c.a.a.g_2;

/**
 * Closes the dialog, releases audio focus and cancels any running countdown.
 */
public final class SleepTimerCancelListener implements View.OnClickListener {

    public final g_2 dialog;

    public SleepTimerCancelListener(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AudioFocusManager.releaseFocus();
        CountDownTimer sleepTimer = MusicUtils.sleepTimer;
        if (sleepTimer != null) {
            sleepTimer.cancel();
            MusicUtils.sleepTimer = null;
        }
    }
}
