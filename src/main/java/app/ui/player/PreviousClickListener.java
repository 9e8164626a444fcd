/*
 * Skips to the previous track only when the playback state advertises ACTION_SKIP_TO_PREVIOUS.
 * Otherwise, including when there is no state yet, a toast says there is no previous song.
 */
package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

public class PreviousClickListener implements View.OnClickListener {
    public PreviousClickListener(PlayerFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        PlaybackStateCompat state = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.getPlaybackState();
        // The action flag is tested with a bitwise AND on the mask. For example, a mask holding
        // only ACTION_SKIP_TO_NEXT gives 0 here and shows the toast.
        if (state != null && (state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
            // If the flag is set but controls are null, nothing happens and no toast is shown.
            if (controls != null) {
                controls.skipToPrevious();
            }
        }else{
            AppUtils.showShortToastRes(R.string.no_pre_song);
        }

    }
}
