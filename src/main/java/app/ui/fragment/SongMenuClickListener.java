/*
 * Opens the per-song menu from a row's menu button. The adapter's context is cast to MainActivity,
 * so the adapter must be built with that activity or the tap throws.
 */
package app.ui.fragment;

import android.view.View;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;

import app.helper.AppUtils;

public class SongMenuClickListener implements View.OnClickListener {

    public final SongListFragment.SongAdapter adapter;
    public final SongInfo song;

    public SongMenuClickListener(SongListFragment.SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showSongMenu((MainActivity) adapter.context, v,song,true,false,"");
    }
}
