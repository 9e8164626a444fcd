package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

/**
 * Toggles shuffle by reading the session's current mode; a missing controller counts as off.
 */
public class ShuffleClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ShuffleClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //If enabled, turn shuffle off, else if disabled, turn shuffle on
        MediaControllerCompat mediaController = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.mediaController;
        int shuffle = mediaController != null ? mediaController.getShuffleMode() : 0;

        if (shuffle == 0) {
            MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
            if (controls != null) {
                // Mode 1 turns shuffle on; repeat is reset to 0 at the same time, so shuffle and
                // repeat never stay on together.
                controls.setShuffleMode(1);
            }
            // The icon and toast change even when no transport controls exist, so the UI can show
            // shuffle that was never applied.
            fragment.shuffleButton.setImageResource(R.drawable.ic_shuffle_white_24dp);
            AppUtils.showShortToastRes(R.string.shuffle_playback);
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(0);
            fragment.updateRepeatIcon(0);
        } else {
            MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
            if (controls != null) {
                controls.setShuffleMode(0);
            }
            fragment.shuffleButton.setImageResource(R.drawable.ic_shuffle_off_24dp);
        }
    }
}
