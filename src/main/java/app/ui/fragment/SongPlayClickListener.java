/*
 * Starts playback of the adapter's whole song list, beginning at the tapped song.
 */
package app.ui.fragment;

import android.view.View;

import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

import com.lzx.musiclibs.provider.SongInfo;

import java.util.List;

public class SongPlayClickListener implements View.OnClickListener {
    public final PlaylistFragment.SongAdapter owner;
    public final SongInfo song;

    public SongPlayClickListener(PlaylistFragment.SongAdapter owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The position is looked up at click time, so it follows later changes to songs; a song no
        // longer in the list gives -1.
        int position = owner.songs.indexOf(song);
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playMusic(owner.songs, position);
    }
}
