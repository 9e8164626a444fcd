// Stand-in for the player library's player: queue, repeat and shuffle, validators, state and listeners.
package com.musiclib.player.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.lzx.musiclibs.provider.SongInfo;
import com.musiclib.player.engine.state.ExoPlayerState;
import com.musiclib.player.engine.state.PlayerState;
import com.musiclib.player.playback.PlaybackController;
import com.musiclib.player.registry.PlayerRegistry;
import com.musiclib.player.validate.SongValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

public class MusicPlayerImpl implements MusicPlayer {
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SET_REPEAT_MODE
            | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;

    public final PlaybackController playbackController;
    public final PlayerState playerState;
    public final PlayQueue queue = new PlayQueue();
    private final List<PlaybackListener> listeners = new ArrayList<>();
    private final List<SongValidator> validators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private int state = PlaybackStateCompat.STATE_NONE;
    private int repeatMode;
    private int shuffleMode;
    private boolean prepared;
    private ValidChain chain;

    public MusicPlayerImpl(Context context, PlayerRegistry registry) {
        validators = registry.validators;
        playerState = new ExoPlayerState(context, new EngineListener());
        playbackController = new PlaybackController(context, new SessionCallback());
        setState(PlaybackStateCompat.STATE_NONE);
    }

    public void playMusic(List<SongInfo> songs, int index) {
        queue.songs = new ArrayList<>(songs);
        playByIndex(index);
    }

    public void updatePlayList(List<SongInfo> songs) {
        SongInfo current = getNowPlayingSong();
        queue.songs = new ArrayList<>(songs);
        queue.index = queue.songs.indexOf(current);
        setState(state);
    }

    public void playMusicById(String songId) {
        if (queue.switchTo(songId)) {
            playByIndex(queue.index);
        }
    }

    public void playByIndex(int index) {
        if (index < 0 || index >= queue.songs.size()) {
            return;
        }
        queue.index = index;
        SongInfo song = queue.songs.get(index);
        notifyListeners(l -> l.onMusicSwitch(song));
        setState(PlaybackStateCompat.STATE_BUFFERING);
        chain = new ValidChain(song);
        chain.run();
    }

    public void setRepeatMode(int mode) {
        repeatMode = mode;
        playbackController.session.setRepeatMode(mode);
        setState(state);
    }

    public int getState() {
        return state;
    }

    public boolean isPaused() {
        return state == PlaybackStateCompat.STATE_PAUSED;
    }

    public SongInfo getNowPlayingSong() {
        return queue.current();
    }

    public List<SongInfo> getPlayList() {
        return queue.songs;
    }

    public long getDuration() {
        return playerState.getDuration();
    }

    public void addPlayerEventListener(PlaybackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public void clearPlayerEventListener() {
        listeners.clear();
    }

    private void notifyListeners(Consumer<PlaybackListener> event) {
        for (PlaybackListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }

    // -1 when there is none: past either end without repeat-all; shuffle picks another song at random.
    private int nextIndex(int step) {
        int size = queue.songs.size();
        if (shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE && size > 1) {
            return (queue.index + 1 + random.nextInt(size - 1)) % size;
        }
        int index = queue.index + step;
        if (index >= 0 && index < size) {
            return index;
        }
        return repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL && size > 0 ? (index + size) % size : -1;
    }

    private void setState(int newState) {
        state = newState;
        long actions = ACTIONS;
        if (nextIndex(1) >= 0) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        if (nextIndex(-1) >= 0) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        playbackController.session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, playerState.getCurrentPosition(), 1f).setActions(actions).build());
    }

    private void onCompletion() {
        SongInfo song = getNowPlayingSong();
        notifyListeners(l -> l.onPlayCompletion(song));
        int next = repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE ? queue.index : nextIndex(1);
        if (next >= 0) {
            playByIndex(next);
        } else {
            setState(PlaybackStateCompat.STATE_NONE);
        }
    }

    // Runs the registered validators one after another on the main thread, then plays the song.
    private class ValidChain implements SongValidator.ValidCallback, Runnable {
        private final SongInfo song;
        private int next;

        ValidChain(SongInfo song) {
            this.song = song;
        }

        @Override
        public void finishValid() {
            handler.post(this);
        }

        @Override
        public void run() {
            if (chain != this) {
                return;
            }
            if (next < validators.size()) {
                validators.get(next++).doValid(song, this);
            } else {
                chain = null;
                prepared = false;
                playerState.play(song.getSongUrl());
            }
        }
    }

    private class EngineListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_BUFFERING) {
                setState(PlaybackStateCompat.STATE_BUFFERING);
                notifyListeners(PlaybackListener::onBuffering);
            } else if (playbackState == Player.STATE_READY && !prepared) {
                prepared = true;
                notifyListeners(PlaybackListener::onPrepared);
            } else if (playbackState == Player.STATE_ENDED && chain == null) {
                onCompletion();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                setState(PlaybackStateCompat.STATE_PLAYING);
                notifyListeners(PlaybackListener::onPlayerStart);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            setState(PlaybackStateCompat.STATE_ERROR);
            notifyListeners(l -> l.onError(error.errorCode, error.getMessage()));
        }
    }

    private class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            if (isPaused()) {
                playerState.resume();
            } else if (state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_BUFFERING) {
                playByIndex(Math.max(queue.index, 0));
            }
        }

        @Override
        public void onPause() {
            playerState.pause();
            setState(PlaybackStateCompat.STATE_PAUSED);
            notifyListeners(PlaybackListener::onPlayerPause);
        }

        @Override
        public void onStop() {
            playerState.stop();
            setState(PlaybackStateCompat.STATE_STOPPED);
            notifyListeners(PlaybackListener::onPlayerStop);
        }

        @Override
        public void onSeekTo(long position) {
            playerState.seekTo(position);
            setState(state);
        }

        @Override
        public void onSkipToNext() {
            playByIndex(nextIndex(1));
        }

        @Override
        public void onSkipToPrevious() {
            playByIndex(nextIndex(-1));
        }

        @Override
        public void onSetRepeatMode(int mode) {
            setRepeatMode(mode);
        }

        @Override
        public void onSetShuffleMode(int mode) {
            shuffleMode = mode;
            playbackController.session.setShuffleMode(mode);
            setState(state);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            playMusicById(mediaId);
        }
    }
}
