// Stand-in for the player library's ExoPlayer engine: plays one URL at a time on the main looper.
package com.musiclib.player.engine.state;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class ExoPlayerState implements PlayerState {
    public final SimpleExoPlayer exoPlayer;

    public ExoPlayerState(Context context, Player.Listener listener) {
        exoPlayer = new SimpleExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
        exoPlayer.addListener(listener);
    }

    @Override
    public void play(String url) {
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.prepare();
        exoPlayer.play();
    }

    @Override
    public void pause() {
        exoPlayer.pause();
    }

    @Override
    public void resume() {
        exoPlayer.play();
    }

    @Override
    public void stop() {
        exoPlayer.stop();
    }

    @Override
    public void seekTo(long position) {
        exoPlayer.seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = exoPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }
}
