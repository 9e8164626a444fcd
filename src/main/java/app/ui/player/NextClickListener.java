/*
 * Skips to the next track only when the playback state advertises ACTION_SKIP_TO_NEXT. Otherwise,
 * including when there is no state yet, a toast says there is no next song.
 */
package app.ui.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;

import app.helper.AppUtils;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

public class NextClickListener implements View.OnClickListener {
    public NextClickListener(PlayerFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        PlaybackStateCompat state = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.getPlaybackState();
        // getActions is a bit mask, so the flag is tested with a bitwise AND. For example, a mask
        // holding only ACTION_PLAY gives 0 here and shows the toast.
        if (state != null && (state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            MediaControllerCompat.TransportControls controls = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
            // If the flag is set but controls are null, nothing happens and no toast is shown.
            if (controls != null) {
                controls.skipToNext();
            }
        }else{
            AppUtils.showShortToastRes(R.string.no_next_song);
        }


    }
}
