/*
 * Runs on the UI thread after a song is removed from favorites, resetting the fragment's favorite
 * icon to its outline form.
 */
package app.ui.player;

import com.musicdownload.mp3download.musicto.R;

public class FavoriteOffRunnable implements Runnable {

    public final FavoriteToggleTask task;

    public FavoriteOffRunnable(FavoriteToggleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.clickListener.fragment.favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
    }
}
