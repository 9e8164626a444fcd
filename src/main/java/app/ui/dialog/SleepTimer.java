package app.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.core.MusicUtils;
import app.helper.SleepScheduler;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.lang.ref.WeakReference;

/**
 * Counts down to a sleep point, showing the remaining time and ending playback focus in the last
 * tick, or in onFinish when no tick under one second came.
 */
public class SleepTimer extends CountDownTimer {
    public WeakReference<TextView> textRef;
    public WeakReference<View> hiddenRef;
    public SleepTimer(WeakReference<TextView> textRef, WeakReference<View> hiddenRef, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textRef = textRef;
        this.hiddenRef = hiddenRef;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            TextView textView = this.textRef.get();
            if (textView != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(MusicApp.appContext.getString(R.string.cancel_sleep_time));
                sb.append(" ");
                sb.append(formatTime(Long.valueOf(millisUntilFinished / 1000)));
                textView.setText(sb.toString());
            }
            // The final tick, under one second left, does the stop work: the scheduled stop is cancelled, the
            // shared timer is cleared and the text is swapped for the hidden view.
            if (millisUntilFinished < 1000) {
                SleepScheduler.cancelStop();
                if (MusicUtils.sleepTimer != null) {
                    MusicUtils.sleepTimer.cancel();
                    MusicUtils.sleepTimer = null;
                }

                // Either view may already be collected, so each is checked for null on its own.
                View hiddenLay = this.hiddenRef.get();
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                if (hiddenLay != null) {
                    hiddenLay.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        onTick(0);
    }

    /**
     * Seconds without zero padding, e.g. 3725 gives "1:2:5" and 125 gives "2:5"; the hour part is
     * left out under one hour.
     */
    public static String formatTime(Long seconds) {
        int total = seconds.intValue();
        if (total / 3600 == 0) {
            return (total % 3600) / 60 + ":" + (total % 60);
        }
        return (total / 3600) + ":" + ((total % 3600) / 60) + ":" + (total % 60);
    }

}
