/*
 * Removes one search-history entry when its delete icon is tapped: the row leaves the fragment's
 * shared list at once, and the matching stored rows are deleted on a background task.
 */
package app.ui.fragment;

import android.view.View;

import app.async.task.TaskRunner;
import music.db.tables.SearchHistoryTable;
import app.model.TextHolder;

import com.pelnotra.downloadmp3.MusicApp;

public class HistoryDeleteClickListener implements View.OnClickListener {
    public final SearchFragment owner;
    public final TextHolder historyItem;

    public HistoryDeleteClickListener(SearchFragment owner, TextHolder historyItem) {
        this.owner = owner;
        this.historyItem = historyItem;
    }

    @Override
    public void onClick(View v) {
        // The list and adapter change without waiting for the delete, so the row vanishes
        // immediately; the delete matches by name, so every stored row with that text is removed.
        owner.historyItems.remove(historyItem);
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                String name = historyItem.text;
                MusicApp.appContext.getContentResolver().delete(
                        SearchHistoryTable.contentUri,
                        "name = ?",
                        new String[] {name}
                );
            }
        });
        owner.historyList.getAdapter().notifyDataSetChanged();
    }
}
