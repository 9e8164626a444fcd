/*
 * Handles taps on search suggestions by copying the tapped suggestion text into the search view
 * and submitting it.
 */
package app.ui.action;

import android.database.Cursor;

import androidx.appcompat.widget.SearchView;

import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;

public class SuggestionSelectListener implements SearchView.OnSuggestionListener {

    public final SearchActivity activity;

    public SuggestionSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves highlight handling to the search view's default behavior.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = (Cursor) activity.suggestionsAdapter.getItem(position);
        // The true flag submits the query at once, and returning true marks the click as handled.
        activity.searchView.setQuery(cursor.getString(cursor.getColumnIndexOrThrow("suggestion")), true);
        return true;
    }
}
