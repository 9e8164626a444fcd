/*
 * Toggles playback from one button and sets the fragment's play/pause icon to match. Three cases
 * are handled: nothing started yet, paused, and any other state, which is treated as playing and
 * gets paused.
 */
package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

public class PlayPauseClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public PlayPauseClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // STATE_NONE means nothing has started yet, so playByIndex(0) is called directly rather than going
        // through the transport controls.
        if (((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getState() == PlaybackStateCompat.STATE_NONE) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playByIndex(0);
            fragment.playPauseIcon.setImageResource(R.drawable.ic_pause_white_36dp);
        } else {
            // Any state except STATE_NONE for which isPaused is false falls to the pause branch
            // below.
            if (((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).isPaused()) {
                MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
                if (controls != null) {
                    controls.play();
                }
                // The icon changes to pause even when controls are null and no play command was
                // sent.
                fragment.playPauseIcon.setImageResource(R.drawable.ic_pause_white_36dp);
            } else {
                MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
                if (controls != null) {
                    controls.pause();
                }
                // Likewise, the play icon is set whether or not pause was actually sent.
                fragment.playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            }
        }
    }
}
