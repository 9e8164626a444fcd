package app.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;

import app.core.MusicUtils;
import app.helper.AudioFocusManager;

import c.a.a.g_2;

/**
 * Same steps as the cancel listener: close, release focus, cancel and clear the countdown.
 */
public final class DismissTimerListener implements View.OnClickListener {

    public final g_2 dialog;

    public DismissTimerListener(g_2 dialog) {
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
