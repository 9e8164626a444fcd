/*
 * Reruns a search when a history row is tapped, passing that row's text to the search screen,
 * which is started from the fragment's host activity.
 */
package app.ui.fragment;

import android.view.View;

import app.model.TextHolder;

import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;

public class HistoryItemClickListener implements View.OnClickListener {
    public final SearchFragment owner;
    public final TextHolder historyItem;


    /**
     * Holds the fragment only to reach its host activity at click time.
     */
    public HistoryItemClickListener(SearchFragment owner, TextHolder historyItem) {
        this.owner = owner;
        this.historyItem = historyItem;
    }

    @Override
    public void onClick(View v) {
        // search again with the selected history entry
        SearchActivity.startSearchWithQuery(
                SearchFragment.getHostForHistory(owner),
                historyItem.text);
    }
}
