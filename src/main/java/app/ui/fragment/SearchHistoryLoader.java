/*
 * Reads every stored search-history name on a background task, newest first by the time column,
 * and hands the list to a SearchFragment. doInBackground builds the list from a content-resolver
 * query; onSuccess replaces the fragment's historyItems and notifies its history adapter.
 */
package app.ui.fragment;

import android.database.Cursor;

import music.db.tables.SearchHistoryTable;
import app.model.TextHolder;

import com.pelnotra.downloadmp3.MusicApp;

import app.async.task.BackgroundTask;
import java.util.ArrayList;

public class SearchHistoryLoader extends BackgroundTask {

    public final SearchFragment fragment;

    public SearchHistoryLoader(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        // Stays null when the query returns no cursor, which tells onSuccess to keep the current
        // list.
        ArrayList<TextHolder> historyItems = null;
        // A null projection returns all columns, but only name is read; getColumnIndexOrThrow
        // throws IllegalArgumentException if that column is missing.
        Cursor cursor = MusicApp.appContext.getContentResolver().query(
                SearchHistoryTable.contentUri,
                null,
                null,
                null,
                "time desc"
        );
        if (cursor != null) {
            historyItems = new ArrayList<>();
            while (cursor.moveToNext()) {
                TextHolder item = new TextHolder();
                item.text = cursor.getString(
                        cursor.getColumnIndexOrThrow("name")
                );
                historyItems.add(item);
            }
            cursor.close();
        }
        return historyItems;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast holds because doInBackground returns only an ArrayList of TextHolder or null.
        ArrayList<TextHolder> historyItems = (ArrayList<TextHolder>) result;
        if (historyItems == null) return;
        // Results that arrive after isAdded() turns false are dropped.
        if (!fragment.isAdded()) return;
        fragment.historyItems.clear();
        fragment.historyItems.addAll(historyItems);
        SearchFragment.getHistoryList(fragment).getAdapter().notifyDataSetChanged();
    }

}
