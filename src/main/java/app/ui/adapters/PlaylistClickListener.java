/*
 * Handles a tap on a playlist row by opening a playlist screen on top of the current top fragment,
 * passing the type, playlist id and name as arguments. Before navigating, a type-5 row also clears
 * its badge and queues a database update.
 */
package app.ui.adapters;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import app.async.task.TaskRunner;
import music.db.tables.DownloadedTable;
import app.model.SongResult;
import app.ui.fragment.PlaylistFragment;

import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;

import ext.fragments.support.ExtraTransaction;
import lib.fragment.base.BaseFragment;

public class PlaylistClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final SongResult item;

    public PlaylistClickListener(PlaylistAdapter adapter, final SongResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // For type 5 the new-download flag is cleared in the row at once, then the "new" column
        // is reset in the background for rows where it is 1.
        if (item.type == 5) {
            item.selected = false;
            adapter.notifyDataSetChanged();
            // The update runs off the main thread and its errors are swallowed; the navigation
            // below does not wait for it.
            TaskRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sized for the single column written.
                        ContentValues values = new ContentValues(1);
                        values.put("new", 0);
                        MusicApp.appContext.getContentResolver().update(DownloadedTable.contentUri, values, "new= ?",
                                new String[] {"1"});

                    } catch (Throwable e) {
                        e.getMessage();
                    }

                }
            });

        }

        // The adapter's context must be the MainActivity, or this cast fails.
        BaseFragment topFragment =
                ((MainActivity) adapter.context).getTopFragment();
        ExtraTransaction transaction =
                topFragment.extraTransaction();
        PlaylistFragment fragment = new PlaylistFragment();
        final Bundle args = new Bundle();
        args.putInt("type", item.type);
        args.putString("playlistid", item.playlistId);
        args.putString("name", item.name);
        fragment.setArguments(args);

        transaction.start(fragment, ExtraTransaction.SINGLETASK);
    }


}
