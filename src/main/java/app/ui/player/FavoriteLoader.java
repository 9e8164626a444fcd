/*
 * Sets the player's favorite icon to filled or outline depending on whether the current song is
 * saved. doInBackground looks up the song id off the main thread, and onSuccess unboxes the
 * Boolean result to pick the drawable.
 */
package app.ui.player;

import com.musicdownload.mp3download.musicto.R;

import app.async.task.BackgroundTask;

import app.core.MusicUtils;

public class FavoriteLoader extends BackgroundTask {

    public final PlayerFragment fragment;

    public FavoriteLoader(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object isSaved) {
        if ((Boolean) isSaved) fragment.favoriteButton.setImageResource(R.drawable.ic_favorite_white_24dp);
        else fragment.favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        return MusicUtils.isSongSaved(fragment.currentSong.getSongId());
    }
}
