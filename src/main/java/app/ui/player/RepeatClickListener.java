package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

/**
 * Cycles repeat mode 0 -> 2 -> 1 -> 0, showing a toast for each step.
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
            // Without a media controller the mode is treated as 0, so the next step is always list
            // repeat (2).
            repeat = 0;
        }

        if (repeat == 0) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(2);
            AppUtils.showShortToastRes(R.string.list_loop);
            repeat = 2;
        } else if (repeat == 2) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(1);
            AppUtils.showShortToastRes(R.string.single_cycle);
            repeat = 1;
        } else if (repeat == 1) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(0);
            AppUtils.showShortToastRes(R.string.play_in_order);
            repeat = 0;
        }

        // Any other starting value is left as it is and only passed on to the icon update.
        fragment.updateRepeatIcon(repeat);
    }
}
