/*
 * Advances the player's repeat mode one step per tap. It reads the current mode from the media
 * controller, writes the next through MusicPlayerImpl, and hands the resulting mode to the
 * fragment so its icon matches.
 */
package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

/**
 * Cycles repeat mode none -> all -> one -> none, showing a toast for each step.
 */
public class RepeatClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public RepeatClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MediaControllerCompat mediaController = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.mediaController;
        int repeat;
        if (mediaController != null) {
            repeat = mediaController.getRepeatMode();
        } else {
            // Without a media controller the mode is treated as none, so the next step is always
            // list repeat.
            repeat = PlaybackStateCompat.REPEAT_MODE_NONE;
        }

        // Worked step: a controller reporting REPEAT_MODE_ALL takes the second branch, sets ONE,
        // toasts single_cycle and passes ONE to updateRepeatIcon.
        if (repeat == PlaybackStateCompat.REPEAT_MODE_NONE) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
            AppUtils.showShortToastRes(R.string.list_loop);
            // The icon receives the value just requested, not one read back from the controller.
            repeat = PlaybackStateCompat.REPEAT_MODE_ALL;
        } else if (repeat == PlaybackStateCompat.REPEAT_MODE_ALL) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
            AppUtils.showShortToastRes(R.string.single_cycle);
            repeat = PlaybackStateCompat.REPEAT_MODE_ONE;
        } else if (repeat == PlaybackStateCompat.REPEAT_MODE_ONE) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
            AppUtils.showShortToastRes(R.string.play_in_order);
            repeat = PlaybackStateCompat.REPEAT_MODE_NONE;
        }

        // A mode outside the three, such as REPEAT_MODE_GROUP, matches no branch, so nothing is
        // set or toasted and the icon is refreshed with the value as read.
        fragment.updateRepeatIcon(repeat);
    }
}
