/*
 * Opens the download dialog for the tapped song and shows it with the activity's support fragment
 * manager. It passes the adapter's whole data list, which must be an ArrayList for the cast to
 * succeed.
 */
package app.ui.adapters;

import android.view.View;

import app.ui.dialog.DownloadDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.lzx.musiclibs.provider.SongInfo;

import java.util.ArrayList;

public class SongClickListener implements View.OnClickListener {

    public final SongAdapter adapter;
    public final SongInfo song;

    public SongClickListener(SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        DownloadDialog.newInstance((ArrayList) adapter.data, song, 1).showDialog(((AppCompatActivity) adapter.activity).getSupportFragmentManager());
    }
}
