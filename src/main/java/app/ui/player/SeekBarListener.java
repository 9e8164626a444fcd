/*
 * Seeks playback when the user drags the seek bar. Progress changes made by code are ignored, so
 * moving the bar during playback does not trigger seeks.
 */
package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public SeekBarListener(PlayerFragment fragment) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The bar's progress goes straight to seekTo, which takes milliseconds, so the bar's
            // max must be in milliseconds too.
            long position = seekBar.getProgress();
            MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
            if (controls != null) {
                controls.seekTo(position);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
