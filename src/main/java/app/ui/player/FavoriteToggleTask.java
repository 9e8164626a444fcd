/*
 * Flips the current song's favorite state off the UI thread. If MusicUtils reports the song saved
 * it is deleted, otherwise it is saved. The matching runnable then updates the icon on the UI
 * thread.
 */
package app.ui.player;

import android.view.View;

import com.lzx.musiclibs.provider.SongInfo;

import app.core.MusicUtils;
import app.async.task.TaskRunner;

public class FavoriteToggleTask implements Runnable {

    public final FavoriteClickListener clickListener;
    public final View view;

    public FavoriteToggleTask(FavoriteClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void run() {
        SongInfo song = clickListener.fragment.currentSong;
        // With no current song the tap does nothing and no icon change is posted.
        if (song == null) return;

        if (MusicUtils.isSongSaved(song.getSongId())) {
            MusicUtils.deleteSongById(song.getSongId());
            TaskRunner.runOnUiThread(new FavoriteOffRunnable(this));
        } else {
            MusicUtils.saveSong(song);
            TaskRunner.runOnUiThread(new FavoriteOnRunnable(this));
        }
    }
}
