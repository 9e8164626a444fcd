/*
 * Toggles shuffle between off and all from one button. It reads the current mode from the media
 * controller and sends the new one through the transport controls. Turning shuffle on also sets
 * repeat to none and updates both icons on the fragment; turning it off leaves repeat alone.
 */
package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

public class ShuffleClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ShuffleClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //If enabled, turn shuffle off, else if disabled, turn shuffle on
        MediaControllerCompat mediaController = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.mediaController;
        // Without a controller the mode reads as none, so the tap always turns shuffle on.
        int shuffle = mediaController != null ? mediaController.getShuffleMode() : PlaybackStateCompat.SHUFFLE_MODE_NONE;

        // Any mode other than none, including SHUFFLE_MODE_GROUP, counts as on and is turned off.
        if (shuffle == PlaybackStateCompat.SHUFFLE_MODE_NONE) {
            MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
            if (controls != null) {
                // Shuffle is turned on; repeat is reset to none at the same time, so shuffle and
                // repeat never stay on together.
                controls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
            }
            // The icon and toast change even when controls are null and no shuffle command was
            // sent, while the repeat reset still goes through MusicPlayerImpl.
            fragment.shuffleButton.setImageResource(R.drawable.ic_shuffle_white_24dp);
            AppUtils.showShortToastRes(R.string.shuffle_playback);
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
            fragment.updateRepeatIcon(PlaybackStateCompat.REPEAT_MODE_NONE);
        } else {
            MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
            if (controls != null) {
                controls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
            }
            // Turning shuffle off restores the off icon but does not bring back a repeat mode that
            // was cleared when shuffle was turned on.
            fragment.shuffleButton.setImageResource(R.drawable.ic_shuffle_off_24dp);
        }
    }
}
