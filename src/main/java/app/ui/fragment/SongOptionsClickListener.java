/*
 * Opens the song context menu for a row of a PlaylistFragment.SongAdapter, choosing the menu
 * arguments from the owning fragment's listType.
 */
package app.ui.fragment;

import android.view.View;

import app.helper.AppUtils;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;

public class SongOptionsClickListener implements View.OnClickListener {
    public final PlaylistFragment.SongAdapter owner;
    public final SongInfo song;

    public SongOptionsClickListener(PlaylistFragment.SongAdapter owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // listType 3 passes false, false and an empty id; 4 or 6 pass true, true and the
        // fragment's playlistId; any other value passes true, false. Each call casts the adapter's
        // context to MainActivity.
        int list_type = owner.fragment.listType;
        if(list_type == 3){
            AppUtils.showSongMenu((MainActivity) owner.context, v, song, false, false, "");
            return;
        }else if(list_type == 4 || list_type == 6){
            AppUtils.showSongMenu((MainActivity) owner.context, v, song, true, true,
                    owner.fragment.playlistId);
            return;
        }
        AppUtils.showSongMenu((MainActivity) owner.context, v ,song, true, false, "");
    }
}
