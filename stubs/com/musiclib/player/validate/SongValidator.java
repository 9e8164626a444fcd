// Stand-in for the player library's song validator: each one runs before a song plays.
package com.musiclib.player.validate;

import com.lzx.musiclibs.provider.SongInfo;

public interface SongValidator {
    void doValid(SongInfo song, ValidCallback callback);

    interface ValidCallback {
        void finishValid();
    }
}
