/*
 * Opens a download dialog for one tapped song row. It passes the adapter's whole list, that song
 * and an index of 0. Any failure while casting the list or showing the dialog is caught and
 * dropped, so a tap cannot crash the screen.
 */
package app.ui.fragment;

import android.view.View;

import com.lzx.musiclibs.provider.SongInfo;

import java.util.ArrayList;

import app.ui.dialog.DownloadDialog;

public class SongItemClickListener implements View.OnClickListener {

    public final SongListFragment.SongAdapter adapter;
    public final SongInfo song;

    public SongItemClickListener(SongListFragment.SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        try {
            ArrayList<SongInfo> songInfoArrayList = (ArrayList<SongInfo>) adapter.data;
            DownloadDialog.newInstance(songInfoArrayList,song,0).showDialog(adapter.getFragment().getFragmentManager());
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
