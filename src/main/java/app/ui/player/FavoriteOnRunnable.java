/*
 * Runs on the UI thread after a song is saved. It fills the favorite icon, then passes the
 * originally tapped view to onFavoriteAdded.
 */
package app.ui.player;

import com.musicdownload.mp3download.musicto.R;

public class FavoriteOnRunnable implements Runnable {

    public final FavoriteToggleTask task;

    public FavoriteOnRunnable(FavoriteToggleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.clickListener.fragment.favoriteButton.setImageResource(R.drawable.ic_favorite_white_24dp);
        task.clickListener.fragment.onFavoriteAdded(task.view);
    }
}
