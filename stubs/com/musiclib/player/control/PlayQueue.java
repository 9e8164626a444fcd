// Stand-in for the player library's play queue: the song list and the index being played.
package com.musiclib.player.control;

import com.lzx.musiclibs.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayQueue {
    List<SongInfo> songs = new ArrayList<>();
    int index = -1;

    public boolean switchTo(String songId) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongId().equals(songId)) {
                index = i;
                return true;
            }
        }
        return false;
    }

    public void addSongInfo(SongInfo song) {
        songs.add(song);
    }

    SongInfo current() {
        return index >= 0 && index < songs.size() ? songs.get(index) : null;
    }
}
