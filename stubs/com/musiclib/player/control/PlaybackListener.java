// Stand-in for the player library's playback listener.
package com.musiclib.player.control;

import com.lzx.musiclibs.provider.SongInfo;

public interface PlaybackListener {
    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onMusicSwitch(SongInfo songInfo);

    void onPlayCompletion(SongInfo songInfo);

    void onBuffering();

    void onPrepared();

    void onError(int errorCode, String errorMsg);
}
