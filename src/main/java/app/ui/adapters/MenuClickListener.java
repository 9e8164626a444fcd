/*
 * Opens the playlist options menu for one playlist row, anchored to the tapped view. The adapter's
 * context is cast to Activity, so the list must be hosted in an Activity.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.View;

import app.helper.AppUtils;
import app.model.SongResult;

public class MenuClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final SongResult item;

    public MenuClickListener(PlaylistAdapter adapter, final SongResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The last argument is true only when type is 4.
        if (item.type == 4) {
            AppUtils.showPlaylistMenu((Activity) adapter.context, v, item, true);
        } else {
            AppUtils.showPlaylistMenu((Activity) adapter.context, v, item, false);
        }
    }
}
