package app.ui.adapters;

import android.app.Activity;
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
        Activity activity = adapter.activity;
        // Opens the song menu anchored on the clicked view with fixed options.
        AppUtils.showSongMenu(activity,anchor, song, true, false,"");
    }
}
