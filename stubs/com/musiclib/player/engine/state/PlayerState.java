// Stand-in for the player library's playback engine type; ExoPlayerState is the one engine.
package com.musiclib.player.engine.state;

public interface PlayerState {
    void play(String url);

    void pause();

    void resume();

    void stop();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();
}
