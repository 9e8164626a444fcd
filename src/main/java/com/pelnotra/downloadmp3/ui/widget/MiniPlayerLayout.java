/*
 * Mini player bar that mirrors the shared player from MusicPlayerHolder. It shows the current or
 * first queued song, a play/pause button, and a progress bar polled by a ProgressUpdater.
 * onFinishInflate wires EventBus for loading events, the host lifecycle to stop and restart
 * polling, and playbackListener for player callbacks that flip the icon and start or stop polling.
 * onDetachedFromWindow undoes these registrations. Taps on the bar open the player screen, and the
 * playlist button opens it with its playlist flag set.
 */
package com.pelnotra.downloadmp3.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import com.musiclib.player.control.PlaybackListener;
import com.musiclib.player.engine.state.ExoPlayerState;
import com.musiclib.player.engine.state.PlayerState;
import com.musiclib.player.timer.ProgressUpdater;

import app.helper.AppUtils;
import app.event.PlayerUpdateEvent;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.ui.activitys.PlayeringActivity;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mini player bar. The inflating context must be an Activity that is also a LifecycleOwner, since
 * it is cast to both. Player, EventBus and lifecycle hooks are set up in onFinishInflate.
 */
public class MiniPlayerLayout extends LinearLayout implements LifecycleObserver {

    /**
     * These views are looked up in onFinishInflate and stay null until then.
     */
    public LoadingProgressBar loadingBar;
    public View playIconFrame;
    public ProgressBar progressBar;
    /**
     * Created in onFinishInflate after the lifecycle observer is added, so lifecycle callbacks can
     * see it null.
     */
    public ProgressUpdater progressUpdater;
    public TextView artistsView;
    public ImageView coverView;
    public ImageView playlistButton;
    public ImageView playIconView;
    public TextView titleView;

    public MiniPlayerLayout(Context context) {
        super(context);
    }

    public MiniPlayerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MiniPlayerLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * songInfo must be non-null. Rebinding also reveals a bar that was hidden because the playlist
     * was empty.
     */
    public final void bindSong(SongInfo songInfo) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        this.titleView.setText(songInfo.getSongName());
        this.artistsView.setText(songInfo.getArtist());
        // Without a cover URL, album art is looked up from the album id instead.
        if (TextUtils.isEmpty(songInfo.getSongCover())) {
            AppUtils.loadAlbumArt(AppUtils.parseLongOrZero(songInfo.getAlbumId()), this.coverView, R.drawable.default_album_art);
        } else {
            AppUtils.loadImage(songInfo.getSongCover(), this.coverView, R.drawable.default_album_art);
        }
    }

    /**
     * The listener and the lifecycle observer are removed before the updater stops, so no callback
     * or resume can restart it. After shutdown the executor takes no new tasks, so this updater
     * must not be started again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).removePlayerEventListener(this.playbackListener);
        ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        this.progressUpdater.stopUpdate();
        this.progressUpdater.executorService.shutdown();
        // Clears every pending callback and message on the updater's handler, so nothing queued
        // earlier still runs against the detached views.
        this.progressUpdater.handler.removeCallbacksAndMessages(null);
        // Pairs with the register call in onFinishInflate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Registered before the views are found, which is why onUpdateData checks them for null.
        EventBus.getDefault().register(this);
        ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        this.loadingBar = findViewById(R.id.loading_bar);
        this.playIconFrame = findViewById(R.id.play_icon_frame);
        playIconFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In STATE_NONE the first playlist entry is played; otherwise the tap toggles
                // pause and play. The icon is set here at once and again by playbackListener.
                if (((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getState() == PlaybackStateCompat.STATE_NONE) {
                    ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playByIndex(0);
                    MiniPlayerLayout.this.playIconView.setImageResource(R.drawable.ic_mini_pause);
                } else {
                    if (((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).isPaused()) {
                        MediaControllerCompat.TransportControls transportControls =
                                ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
                        // With no transport controls, no command is sent, but the icon still
                        // flips.
                        if (transportControls != null) {
                            transportControls.play();
                        }
                        MiniPlayerLayout.this.playIconView.setImageResource(R.drawable.ic_mini_pause);
                    } else {
                        MediaControllerCompat.TransportControls transportControls =
                                ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls;
                        if (transportControls != null) {
                            transportControls.pause();
                        }
                        MiniPlayerLayout.this.playIconView.setImageResource(R.drawable.ic_mini_play);
                    }
                }
            }
        });
        this.progressUpdater = new ProgressUpdater();
        // The task reads the fields each time it runs, so progressBar must be assigned by the
        // lookup below before any run.
        this.progressUpdater.updateTask = () -> {
            long position;
            PlayerState playerState = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playerState;
            // Without a player state the position shows as 0. A non-null state is cast to
            // ExoPlayerState, so it must be that type.
            if (playerState != null) {
                ExoPlayerState exoPlayerState = (ExoPlayerState) playerState;
                position = exoPlayerState.getCurrentPosition();
            } else {
                position = 0;
            }
            long duration = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getDuration();
            // The max is reset only when the duration changes. Example: duration 215000 and
            // position 60000 give max 215000 and progress 60000. Values are cast to int.
            if (progressBar.getMax() != duration) {
                progressBar.setMax((int) duration);
            }
            progressBar.setProgress((int) position);
        };

        this.progressBar = findViewById(R.id.progress);
        this.titleView = findViewById(R.id.title);
        this.artistsView = findViewById(R.id.artists);
        this.coverView = findViewById(R.id.cover);
        this.playlistButton = findViewById(R.id.playlist);
        this.playIconView = findViewById(R.id.play_icon);
        this.playlistButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayeringActivity.startPlayerWithPlaylist((Activity) MiniPlayerLayout.this.getContext(), true);
            }
        });
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).addPlayerEventListener(this.playbackListener);
        // A now-playing song shows the pause icon and starts polling without the player state
        // being checked.
        SongInfo songInfo = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getNowPlayingSong();
        if (songInfo != null) {
            MiniPlayerLayout.this.bindSong(songInfo);
            this.playIconView.setImageResource(R.drawable.ic_mini_pause);
            this.progressUpdater.startUpdate();
        } else {
            this.playIconView.setImageResource(R.drawable.ic_mini_play);
            // With nothing playing, the first queued entry is shown with the play icon. An empty
            // queue hides the bar until bindSong shows it again.
            List playList = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getPlayList();
            if (playList.size() > 0) {
                bindSong((SongInfo) playList.get(0));
            } else {
                setVisibility(GONE);
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayeringActivity.startPlayer((Activity) MiniPlayerLayout.this.getContext());
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // LifecycleRegistry replays events up to the host's current state inside addObserver, so
        // onPause and onResume may run before progressUpdater is created; both check for null.
        if (this.progressUpdater != null) {
            this.progressUpdater.stopUpdate();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Polling restarts only in STATE_PLAYING; in other states the bar keeps its last
        // position.
        if (((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getState() == PlaybackStateCompat.STATE_PLAYING && this.progressUpdater != null) {
            this.progressUpdater.startUpdate();
        }
    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(PlayerUpdateEvent event) {
        if (loadingBar != null && playIconView != null) {
            // While loading, the song is rebound (its song must be non-null) and the spinner
            // replaces the play button; afterwards the button returns.
            if (!event.loading) {
                loadingBar.setVisibility(View.GONE);
                // playIconFrame is not checked itself, but it is looked up before playIconView, so
                // it is set whenever the check above passes.
                playIconFrame.setVisibility(View.VISIBLE);
            } else {
                bindSong(event.song);
                loadingBar.setVisibility(View.VISIBLE);
                playIconFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     *  播放状态的监听。
     */
    public PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onPlayerPause() {
            // Pause, completion, stop and error all end polling and show the play icon.
            progressUpdater.stopUpdate();
            playIconView.setImageResource(R.drawable.ic_mini_play);
        }

        @Override
        public void onPlayerStart() {
            MiniPlayerLayout.this.playIconView.setImageResource(R.drawable.ic_mini_pause);
            // Start is the only callback that restarts polling; it also rebinds the now-playing
            // song when there is one.
            MiniPlayerLayout.this.progressUpdater.startUpdate();
            SongInfo songInfo = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getNowPlayingSong();
            if (songInfo != null) {
                MiniPlayerLayout.this.bindSong(songInfo);
            }
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            // A switch rebinds the song but leaves the icon and polling as they are.
            MiniPlayerLayout.this.bindSong(songInfo);
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {
            progressUpdater.stopUpdate();
            playIconView.setImageResource(R.drawable.ic_mini_play);
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlayerStop() {
            progressUpdater.stopUpdate();
            playIconView.setImageResource(R.drawable.ic_mini_play);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            playIconView.setImageResource(R.drawable.ic_mini_play);
            progressUpdater.stopUpdate();
        }
    };
}
