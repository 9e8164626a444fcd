/*
 * Keeps a label in step with the sleep timer seek bar, showing the progress as whole minutes; for
 * example, progress 15 shows "15 min". Touch start and stop need no handling.
 */
package app.ui.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

public final class SleepTimerProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView timeLabel;

    public SleepTimerProgressListener(TextView timerText) {
        this.timeLabel = timerText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timeLabel.setText(progress + " min");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
