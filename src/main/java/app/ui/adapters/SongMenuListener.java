/*
 * Opens the song options menu for one song, anchored to the tapped menu button and shown from the
 * adapter's activity with fixed flags.
 */
package app.ui.adapters;

import android.view.View;

import app.helper.AppUtils;

import com.lzx.musiclibs.provider.SongInfo;

public class SongMenuListener implements View.OnClickListener {

    public final SongAdapter adapter;
    public final SongInfo song;

    public SongMenuListener(SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View anchor) {
        AppUtils.showSongMenu(adapter.activity,anchor, song, true, false,"");
    }
}
