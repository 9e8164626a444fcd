package app.ui.action;

import androidx.appcompat.widget.SearchView;

import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;

/**
 * Returning false from the selection callback leaves the SearchView to handle a picked suggestion
 * by its default behaviour.
 */
public class SuggestionSelectListener implements SearchView.n {

    public final SearchActivity activity;

    public SuggestionSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int position) {
        return false;
    }
}
