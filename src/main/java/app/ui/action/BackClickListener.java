/*
 * Click handler that finishes the search activity it was built with; it keeps no other state.
 */
package app.ui.action;

import android.view.View;

import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;

public class BackClickListener implements View.OnClickListener{

    public final SearchActivity activity;

    public BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
