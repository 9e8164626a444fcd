/*
 * Runs the full-screen player screen. onViewCreated binds the views and reads the queue, current
 * song, shuffle mode and repeat mode from the shared MusicPlayerImpl. After that the screen
 * follows three feeds: playerListener for start, pause, stop, error, completion and song switch;
 * sticky PlayerUpdateEvent posts for the loading state; and a ProgressUpdater task that polls
 * position and duration. updatePlayerInfo is the common refresh path: it loads the cover and
 * blurred background, marks the song in the queue and starts one lyric lookup, cancelling the one
 * held in LyricCache.currentTask. onDestroyView removes the listener, stops the updater, releases
 * the Visualizer, unregisters from EventBus and cancels lyric work.
 */
package app.ui.player;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.appcompat.widget.PopupMenu;
import lib.network.RequestCanceller;

import com.musiclib.player.control.PlaybackListener;

import app.async.task.BackgroundTask;
import app.async.task.TaskRunner;
import app.core.DownloadHelper;
import app.core.FlagStore;
import app.core.HashLyricTask;
import app.core.LyricCache;
import app.core.MusicUtils;
import app.core.SearchLyricTask;
import app.core.SongIdLyricTask;
import app.core.TitleLyricTask;
import app.event.PlayerUpdateEvent;
import app.helper.AppUtils;
import app.helper.BitmapCallback;
import app.helper.BlurTask;
import app.helper.DialogDismissListener;
import app.helper.RecordAudioPermissionListener;
import app.helper.ScaledBitmapTarget;
import app.ui.adapters.SongListAdapter;
import app.ui.dialog.AddToPlaylistDialog;
import app.ui.songlist.DragSwipeCallback;
import app.ui.songlist.ListDividerDecoration;
import app.ui.songlist.SwipeView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lzx.musiclibs.provider.SongInfo;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import com.musiclib.player.engine.state.ExoPlayerState;
import com.musiclib.player.engine.state.PlayerState;
import com.musiclib.player.timer.ProgressUpdater;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;
import com.pelnotra.downloadmp3.ui.activitys.EqualizerActivity;
import com.pelnotra.downloadmp3.ui.widget.CircleImageView;
import com.pelnotra.downloadmp3.ui.widget.CircleVisualizerFFTView;
import com.pelnotra.downloadmp3.ui.widget.CustomLayoutManager;

import java.lang.ref.WeakReference;
import java.util.List;

import lib.fragment.base.BaseFragment;

import me.wcy.lrcview.LrcView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the SelectionListener passed to SongListAdapter. onItemChanged pushes a reordered
 * queue to the player, and onSelected starts an ItemTouchHelper drag on the given row.
 */
public class PlayerFragment extends BaseFragment implements DragSwipeCallback.SelectionListener<List<SongInfo>> {

    /**
     * Shown while a song loads, with playIconFrame hidden; onUpdateData swaps the two back when
     * loading ends.
     */
    public View loadingBar;
    public View playIconFrame;

    public ImageView bgBlurCover;
    public Toolbar toolbar;
    public CircleImageView albumCover;
    public CircleVisualizerFFTView visualizerView;
    public BottomSheetBehavior lyricsSheetBehavior;
    public LrcView lyricsView;
    public View searchLrcTips;

    public FrameLayout queueFrame;
    public RecyclerView queueList;
    public SongListAdapter queueAdapter;
    public ItemTouchHelper itemTouchHelper;
    public SwipeView queuePanel;

    /**
     * Read from the "playlist" argument. When true, the queue is shown in place of the cover and
     * visualizer.
     */
    public boolean isFromPlaylist = false;

    public ImageButton favoriteButton;
    public TextView titleView;
    public TextView artistView;
    public ImageButton playlistButton;

    public TextView currentTimeView;
    public SeekBar seekBar;
    public TextView totalTimeView;

    public ImageView shuffleButton;
    public ImageView prevButton;
    public ImageView playPauseIcon;
    public ImageView nextButton;
    public ImageView repeatButton;

    /**
     * Its updateTask is set in onViewCreated. It is started whenever playback is reported as
     * playing and stopped on pause, stop, error and completion.
     */
    public ProgressUpdater progressUpdater;
    /**
     * Starts as the player's now-playing song, or the first queue entry when there is none. It is
     * replaced by onMusicSwitch and by loading events. The menu actions and updatePlayerInfo read
     * it, and updatePlayerInfo returns at once while it is null.
     */
    public SongInfo currentSong;

    /**
     * Non-null only after setupVisualizer succeeds with record-audio permission, and set back to
     * null in onDestroyView.
     */
    public Visualizer visualizer;

    // For drawing cover bitmap callback
    public BitmapCallback coverLoadCallback = new BitmapCallback() {
        // Shows the loaded bitmap in the round cover and starts a BlurTask with the value 25 that
        // draws into bgBlurCover. Any throw while starting the blur is swallowed, so the cover is
        // still shown.
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            albumCover.setImageBitmap(bitmap);
            try {
                new BlurTask(MusicApp.appContext, 25, bitmap, PlayerFragment.this.bgBlurCover).execute(new Drawable[0]);
            } catch (Throwable e) {
                e.getMessage();
            }
        }

        // The fallback image takes the same path, so the blurred background also follows the
        // placeholder.
        @Override
        public void onFallbackBitmap(Bitmap resource) {
            albumCover.setImageBitmap(resource);
            try {
                new BlurTask(MusicApp.appContext, 25, resource, PlayerFragment.this.bgBlurCover).execute(new Drawable[0]);
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Only inflates the layout; every view lookup and all wiring happen in onViewCreated.
          return inflater.inflate(R.layout.playering1, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        searchLrcTips = view.findViewById(R.id.search_lrc_tips);
        // This fragment needs an arguments Bundle: with none, getArguments() is null and this line
        // throws a NullPointerException.
        isFromPlaylist =getArguments().getBoolean("playlist");
        loadingBar = view.findViewById(R.id.loading_bar);
        playIconFrame = view.findViewById(R.id.play_icon_frame);
        bgBlurCover = (ImageView) view.findViewById(R.id.bg_blurcover);
        /*
        初始化menu
         */
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The navigation icon finishes the hosting activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               activity.finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Download and add-to-playlist return early when there is no current song.
                // Ringtone checks currentSong only after the permission check passes.
                switch (item.getItemId()) {
                    case R.id.action_share:
                        AppUtils.shareSong(currentSong, activity);
                        break;
                    case R.id.action_eq:
                        EqualizerActivity.launch(activity);
                        break;
                    case R.id.sleep_time:
                        MusicUtils.showSleepDialog(activity);
                        break;
                    case R.id.action_ringtone:
                        // Ringtone needs write permission, checked with request code 102. When
                        // checkWritePermission returns false, the tap does nothing this time.
                        if (MusicUtils.checkWritePermission(activity, 102)) {
                            if (currentSong != null) {
                                AppUtils.showRingtoneDialog(activity, currentSong.getSongUrl());
                            }
                        }
                        break;
                    case R.id.action_download:
                        if (currentSong == null) return false;
                        // When getDownloadUrl() is empty, the song is resolved inside a Runnable and downloaded
                        // and logged only if resolveSongUrl returns true.
                        if (!TextUtils.isEmpty(currentSong.getDownloadUrl())) {
                            DownloadHelper.startDownload(currentSong);
                            MusicUtils.logEventParam(currentSong.getSongName(), currentSong.getType());
                        } else {
                            // Captured at tap time, so a song switch during resolution does not
                            // change which song gets downloaded.
                            final SongInfo song = currentSong;
                            TaskRunner.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    if (MusicUtils.resolveSongUrl(song)) {
                                        DownloadHelper.startDownload(song);
                                        MusicUtils.logEventParam(song.getSongName(), song.getType());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.action_playlist:
                        if (currentSong == null) return false;
                        AddToPlaylistDialog.newInstance(currentSong).show(activity.getSupportFragmentManager(), "AddToPlaylist");
                        break;
                }
                return false;
            }
        });

        // The equalizer item is shown only while FlagStore reports a flag enabled. The same check
        // gates the title-and-artist lyric search in updatePlayerInfo.
        if (FlagStore.getInstance().isAnyEnabled()) {
            toolbar.getMenu().findItem(R.id.action_eq).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.action_eq).setVisible(false);
        }

        albumCover = (CircleImageView) view.findViewById(R.id.album_cover);
        /*
        动态均衡器
         */
        visualizerView = (CircleVisualizerFFTView) view.findViewById(R.id.view_vizual);
        visualizerView.setmCakeColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_ffc400));
        /*
        歌词拉动
         */
        lyricsSheetBehavior = BottomSheetBehavior.from((LinearLayout) view.findViewById(R.id.lyrics_bottom_sheet));
        // The lyrics sheet starts collapsed; the drag_textview tap handler below toggles it.
        lyricsSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        view.findViewById(R.id.drag_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the expanded and collapsed states are toggled. A tap during dragging or
                // settling matches neither branch and is ignored.
                if (lyricsSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    lyricsSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (lyricsSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    lyricsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        lyricsView = (LrcView) view.findViewById(R.id.lrcView);
        /*
        队列
         */
        queueFrame = (FrameLayout) view.findViewById(R.id.queue_frame);
        queueList = (RecyclerView) view.findViewById(R.id.list_queue_recyclview);
        LinearLayoutManager linearLayoutManager = new CustomLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        queueList.setLayoutManager(linearLayoutManager);
        queueList.addItemDecoration(new ListDividerDecoration(activity,75,true));
        queueList.setHasFixedSize(true);
        queueAdapter = new SongListAdapter(activity, this);
        queueAdapter.layoutResId = R.layout.song_list_item;
        /*
         拿到playlists  加到adapter
         */

        queueAdapter.setSongs(((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getPlayList());
        queueList.setAdapter(queueAdapter);
        DragSwipeCallback dragSwipeCallback = new DragSwipeCallback(queueAdapter);
        itemTouchHelper = new ItemTouchHelper(dragSwipeCallback);
        // Attach the touch helper to the queue list, detaching it from a previously attached list first
        itemTouchHelper.attachToRecyclerView(queueList);
        // Created here but attached to a view only in attachQueuePanel.
        queuePanel = SwipeView.create(activity);

        favoriteButton = (ImageButton) view.findViewById(R.id.favorite_btn);
        titleView = (TextView) view.findViewById(R.id.title);
        artistView = (TextView) view.findViewById(R.id.artist);
        playlistButton = (ImageButton) view.findViewById(R.id.playlist_btn);
        currentTimeView = (TextView) view.findViewById(R.id.current_duration);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // Tints the seek bar thumb opaque white, leaving the track as styled.
        seekBar.getThumb().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        totalTimeView = (TextView) view.findViewById(R.id.total_duration);
        shuffleButton = (ImageView) view.findViewById(R.id.shuffle_song);
        MediaControllerCompat shuffleController = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.mediaController;
        // A missing controller counts as no shuffle, the shuffle-off icon.
        int shuffleMode = shuffleController != null ? shuffleController.getShuffleMode() : PlaybackStateCompat.SHUFFLE_MODE_NONE;
        if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_NONE) {
            shuffleButton.setImageResource(R.drawable.ic_shuffle_off_24dp);
        } else {
            // With shuffle on, the player's repeat mode is also set to none while the screen
            // opens.
            shuffleButton.setImageResource(R.drawable.ic_shuffle_white_24dp);
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        }
        prevButton = (ImageView) view.findViewById(R.id.prev);
        playPauseIcon = (ImageView) view.findViewById(R.id.player_icon);
        nextButton = (ImageView) view.findViewById(R.id.next);
        repeatButton = (ImageView) view.findViewById(R.id.repeat_song);
        MediaControllerCompat repeatController = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.mediaController;
        // A missing controller counts as no repeat, the no-repeat icon.
        int repeatMode  =  repeatController != null ? repeatController.getRepeatMode() : PlaybackStateCompat.REPEAT_MODE_NONE;
        updateRepeatIcon(repeatMode);

        progressUpdater = new ProgressUpdater();
        // Runs on each updater tick. Position falls back to 0 when the player has no state yet.
        // The max and total-time text are rewritten only when the duration differs from the
        // current max. For example, with max 0 and duration 215000, the first tick sets the max to
        // 215000, and later ticks skip this while the duration stays the same.
        progressUpdater.updateTask = () -> {
            long progress = 0L;
            PlayerState playState = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playerState;
            if (playState != null) {
                progress = ((ExoPlayerState)playState).getCurrentPosition();
            }
            long duration = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getDuration();
            if (seekBar.getMax() != duration) {
                seekBar.setMax((int) duration);
                totalTimeView.setText(AppUtils.formatDuration(duration));
            }
            // Read into a local so the null check and the call use the same reference.
            LrcView lrcView = this.lyricsView;
            if (lrcView != null) {
                lrcView.updateTime(progress);
            }
            currentTimeView.setText(AppUtils.formatDuration(progress));
            seekBar.setProgress((int) progress);
        };
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).addPlayerEventListener(playerListener);
        // With no current song, the first queue entry is shown. With an empty queue, setup stops
        // at the check below: controls get no listeners, the visualizer is not set up, and this
        // object is not registered with EventBus.
        currentSong = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getNowPlayingSong();
        // Cleared only when there is neither a current song nor any queue entry; the early return
        // below then skips all remaining setup.
        boolean isContinue = true;
        if (currentSong == null) {
            List<SongInfo> songs = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getPlayList();
            if (songs.size() > 0) {
                currentSong = songs.get(0);
            } else {
                isContinue = false;
            }
        }
        if (!isContinue) {
            return;
        }
        // Favorite state is loaded through TaskRunner with a FavoriteLoader bound to this
        // fragment, and loaded again on every song switch.
        TaskRunner.execute(new FavoriteLoader(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // The adapter forwards row events through a PlayerCallback that holds this fragment.
        queueAdapter.itemListener = new PlayerCallback(this);
        playlistButton.setOnClickListener(new QueueToggleClickListener(this));
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));
        prevButton.setOnClickListener(new PreviousClickListener(this));
        playPauseIcon.setOnClickListener(new PlayPauseClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        repeatButton.setOnClickListener(new RepeatClickListener(this));
        // On this first pass visualizer is still null, so updatePlayerInfo skips enabling it.
        // setupVisualizer then creates it disabled, and onResume, which follows onViewCreated,
        // turns capture on.
        updatePlayerInfo();
        setupVisualizer();
        // Opened from a playlist: the queue replaces the cover and visualizer, and the playlist
        // button shows the music-note icon.
        if (isFromPlaylist) {
            queueFrame.setVisibility(View.VISIBLE);
            albumCover.setVisibility(View.GONE);
            visualizerView.setVisibility(View.GONE);
            playlistButton.setImageResource(R.drawable.ic_music_note_white_24dp);
        }
        // Only the starting icon and polling come from the player state here; later changes arrive
        // through playerListener.
        final boolean isPlayNow = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getState() == PlaybackStateCompat.STATE_PLAYING;
        if (isPlayNow) {
            playPauseIcon.setImageResource(R.drawable.ic_pause_white_36dp);
            progressUpdater.startUpdate();
        } else {
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        }
        // Registered last, so the sticky PlayerUpdateEvent that EventBus delivers on registration
        // finds every view already bound.
        EventBus.getDefault().register(this);
    }

    /**
     * None, one and all map to the no-repeat, repeat-one and repeat-all icons. Any other value leaves
     * the current icon unchanged.
     */
    public final void updateRepeatIcon(int repeatMode) {
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE) {
            repeatButton.setImageResource(R.drawable.ic_repeat_no);
        } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            repeatButton.setImageResource(R.drawable.ic_repeat_one_24dp);
        } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL) {
            repeatButton.setImageResource(R.drawable.ic_repeat_all_24dp);
        }
    }

    public void onFavoriteAdded(View view) {
        // A short pop of the button marks the song as newly added to the favorites.
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
    }

    /**
     * Attaches the panel built in onViewCreated to the given view. The end-of-animation callback
     * is empty, so nothing runs when the swipe animation finishes.
     */
    public void attachQueuePanel(View view) {
        queuePanel.attachTo(view);
        queuePanel.setmListener(new SwipeView.SwipeAnimationCallback() {
            @Override
            public void onAnimationEnd() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).removePlayerEventListener(playerListener);
        ProgressUpdater updater = this.progressUpdater;
        // Polling is stopped, its executor shut down and pending handler messages dropped, so no
        // queued tick updates the destroyed views.
        updater.stopUpdate();
        updater.executorService.shutdown();
        updater.handler.removeCallbacksAndMessages(null);
        if (visualizer != null) {
            // The Visualizer holds a native audio session and must be released. The field is
            // nulled so later checks in updatePlayerInfo, onPause and onResume skip it.
            visualizer.release();
            visualizer = null;
        }
        EventBus.getDefault().unregister(this);
        // Cancel a lyric lookup that is still running
        BackgroundTask<String> lyricTask = LyricCache.currentTask;
        if (lyricTask != null) {
            TaskRunner.cancel(lyricTask);
        }
        // Also cancels network requests registered under the tag LyricCache's class name.
        RequestCanceller.cancel(LyricCache.class.getName());
    }

    /**
     * Sticky delivery hands over the last posted event on registration, so a loading state posted
     * before this screen opened still shows. The guard returns while the loading bar or seek bar
     * is not bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateData(PlayerUpdateEvent event) {
        if (loadingBar== null ||  seekBar == null ) {
            return;
        }
        // Loading: the event's song is adopted, times and progress reset to zero, the info
        // refreshed, and the spinner shown in place of the play icon. Otherwise the play icon
        // returns.
        if (event.loading) {
            currentSong = event.song;
            seekBar.setProgress(0);
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
            updatePlayerInfo();
            loadingBar.setVisibility(View.VISIBLE);
            playIconFrame.setVisibility(View.GONE);
        } else {
            playIconFrame.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Capture is turned off while this callback runs and turned back on in onResume, only when a
        // Visualizer exists.
        if (visualizer != null && visualizer.getEnabled()) {
            visualizer.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visualizer is re-enabled only if it exists and is currently off.
        if (visualizer != null && !visualizer.getEnabled()) {
            visualizer.setEnabled(true);
        }
        // Each resume clears Glide's memory cache and checks read-storage permission again.
        Glide.get(MusicApp.appContext).clearMemory();
        MusicUtils.checkReadStoragePermission(activity);
    }

    @Override
    public void onItemChanged(List<SongInfo> songInfos) {
        if (songInfos != null) {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).updatePlayList(songInfos);
        }
    }

    /**
     * 检查录音权限和再次请求录音权限
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, and the request code is not. Any result whose first
        // permission is RECORD_AUDIO and is granted sets up the visualizer. For example,
        // permissions {RECORD_AUDIO} with grantResults {PERMISSION_GRANTED} calls setupVisualizer.
        if (permissions.length > 0 && grantResults.length > 0
                && Manifest.permission.RECORD_AUDIO.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupVisualizer();
        }
    }

    @Override
    public void onSelected(RecyclerView.ViewHolder holder) {
        // Start dragging the given queue item
        itemTouchHelper.startDrag(holder);
    }

    /**
     * Shows share, ringtone and add-to-playlist for one queue row, anchored to that row. song must
     * be non-null, because the ringtone item calls song.getSongUrl() directly.
     */
    public void showQueueItemMenu(final SongInfo song, View anchor) {
        final PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.queue_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        AppUtils.shareSong(song, activity);
                        break;
                    case R.id.action_ringtone:
                        if (MusicUtils.checkWritePermission(activity, 102)) {
                            AppUtils.showRingtoneDialog(activity, song.getSongUrl());
                        }
                        break;
                    case R.id.action_playlist:
                        // Requires the host context to be a FragmentActivity, or the cast throws.
                        AddToPlaylistDialog.newInstance(song).show(((FragmentActivity) PlayerFragment.this.getContext()).getSupportFragmentManager(), "AddToPlaylist");
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    public final void setupVisualizer() {
        // Visualizer is the android built-in class to draw spectrum on android player
        if (MusicUtils.hasRecordAudioPermission(MusicApp.appContext)) {
            try {
                // Stays 0 when there is no player state or ExoPlayer yet. On Android, session 0
                // attaches the Visualizer to the global output mix.
                int audioSessionId = 0;
                PlayerState playState = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playerState;
                if (playState != null) {
                    SimpleExoPlayer exo = ((ExoPlayerState)playState).exoPlayer;
                    if (exo != null) {
                        audioSessionId = exo.getAudioSessionId();
                    }
                }
                // Created and kept disabled because Visualizer accepts setCaptureSize only while
                // disabled. Index 1 of getCaptureSizeRange() is the largest size.
                visualizer = new Visualizer(audioSessionId);
                visualizer.setEnabled(false);
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                // Both waveform and FFT capture are requested at half the maximum capture rate
                // (milliHertz), but only the FFT bytes are forwarded to visualizerView.
                visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        visualizerView.updateFft(bytes);
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, true);

            } catch (Throwable e) {
                // A failure is only printed. visualizer keeps whatever was assigned before the
                // throw, possibly a Visualizer that never got its listener.
                e.printStackTrace();
            }
        } else {
            // Explain why the record audio permission is needed and ask for it
            Activity activity = this.activity;
            // Without RECORD_AUDIO on API 23 or later, a rationale dialog asks for it with request
            // code 101. A grant reaching onRequestPermissionsResult calls this method again.
            if (Build.VERSION.SDK_INT >= 23 && !MusicUtils.hasRecordAudioPermission(activity)) {
                // The dialog's grant button uses RecordAudioPermissionListener with request code
                // 101, and cancel only dismisses.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.title(R.string.permissions_title);
                builder.content(R.string.audio_record_tip);
                builder.titleColor(Color.WHITE);
                builder.positiveText(R.string.permission_grant);
                builder.negativeText(R.string.cancel);
                builder.contentColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
                builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_303030));
                builder.autoDismiss(true);
                builder.onPositive(new RecordAudioPermissionListener(activity, 101));
                builder.onNegative(new DialogDismissListener());
                if (activity.hasWindowFocus() || !activity.isFinishing()) {
                    builder.show();
                }
            }
        }

    }

    public final void updatePlayerInfo() {

        if (currentSong == null) return;
        // Local songs offer the ringtone item; all other songs offer download instead.
        if (currentSong instanceof LocalSong) {
            toolbar.getMenu().findItem(R.id.action_ringtone).setVisible(true);
            toolbar.getMenu().findItem(R.id.action_download).setVisible(false);
        } else {
            toolbar.getMenu().findItem(R.id.action_ringtone).setVisible(false);
            toolbar.getMenu().findItem(R.id.action_download).setVisible(true);
        }

        if (TextUtils.isEmpty(currentSong.getSongCover())) {
            // A non-numeric getAlbumId() gives id 0 here, which still builds an album art request that then
            // falls back to the placeholder.
            long id = AppUtils.parseLongOrZero(currentSong.getAlbumId());
            // Album art is requested at 300x300, with ic_gener_rock as both placeholder and error
            // image. ScaledBitmapTarget hands the result to coverLoadCallback, which also feeds
            // the blurred background.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(MusicApp.appContext).asBitmap();
            requestBuilder.load(AppUtils.getAlbumArtUri(id));
            requestBuilder.override(300, 300).placeholder(R.drawable.ic_gener_rock)
                    .error(R.drawable.ic_gener_rock).into(new ScaledBitmapTarget(coverLoadCallback));
        } else {
            AppUtils.loadImageWithCallback(currentSong.getSongCover(), R.drawable.ic_gener_rock, coverLoadCallback);
        }
        titleView.setText(currentSong.getSongName());
        artistView.setText(currentSong.getArtist());
        AppUtils.spinView(albumCover);
        AppUtils.spinView(playPauseIcon);
        // Each refresh re-enables capture when a visualizer exists, including after a song switch.
        if (visualizer != null) {
            if (visualizerView != null) {
                visualizerView.setEnabled(true);
            }
            visualizer.setEnabled(true);
        }
        // indexOf matches by equals. For example, in the queue [A, B, C] with B current, position
        // 1 is selected and scrolled to. With no match (-1), the old selection stays, but the rows
        // are still redrawn.
        List<SongInfo> queue = queueAdapter.items;
        int position = queue.indexOf(currentSong);
        if (position >= 0) {
            queueAdapter.selectedPosition = position;
            queueList.scrollToPosition(position);
        }
        queueAdapter.notifyDataSetChanged();

        // The label is cleared and the search tips shown until a lookup fills them. Each task gets
        // weak references, so a running task does not keep the views reachable after the screen is
        // gone.
        lyricsView.setLabel("");
        searchLrcTips.setVisibility(View.VISIBLE);
        // An xmi_music song with an empty getLyricUrl() falls through to the title search. When no branch
        // matches, no new lookup starts and the search tips stay visible.
        String source = currentSong.getType();
        // Each branch cancels the pending lyric lookup before starting a new one
        if ("xmi_music".equals(source)
                && !TextUtils.isEmpty(currentSong.getLyricUrl())) {
            // 虾米音乐
            String hash = currentSong.getLyricUrl();
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            BackgroundTask<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                TaskRunner.cancel(previousTask);
            }
            // Keyed by the lyric URL value treated as a hash; stored in the static
            // LyricCache.currentTask so the next refresh or onDestroyView can cancel it.
            LyricCache.currentTask = new HashLyricTask(hash, lyricsRef, tipsRef);
            TaskRunner.execute(LyricCache.currentTask);

        } else if ("kugou_music".equals(source)) {
            // 酷狗音乐
            String songId = currentSong.getSongId();
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            BackgroundTask<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                TaskRunner.cancel(previousTask);
            }
            // This source type looks lyrics up by the song's id.
            LyricCache.currentTask = new SongIdLyricTask(songId, lyricsRef, tipsRef);
            TaskRunner.execute(LyricCache.currentTask);

        } else if ("kuwo_music".equals(source)) {
            // 酷我音乐
            String songId = currentSong.getSongId();
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            BackgroundTask<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                TaskRunner.cancel(previousTask);
            }
            // TitleLyricTask is also given the song id here, not the title.
            LyricCache.currentTask = new TitleLyricTask(songId, lyricsRef, tipsRef);
            TaskRunner.execute(LyricCache.currentTask);

        } else if (FlagStore.getInstance().isAnyEnabled()) {
            // 其他来源
            String title = currentSong.getSongName();
            String artist = currentSong.getArtist();
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            BackgroundTask<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                TaskRunner.cancel(previousTask);
            }
            LyricCache.currentTask = new SearchLyricTask(title, artist, lyricsRef, tipsRef);
            TaskRunner.execute(LyricCache.currentTask);
        }
    }

    /**
     * Every end state (completion, stop, error and pause) shows the play icon and stops polling,
     * and start does the reverse. Buffering and prepared change nothing, because the loading
     * spinner is driven by onUpdateData.
     */
    public PlaybackListener playerListener = new PlaybackListener() {
        @Override
        public void onPlayCompletion(SongInfo music) {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            progressUpdater.stopUpdate();
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPrepared() {

        }

        @Override
        public void onPlayerStart() {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_pause_white_36dp);
            progressUpdater.startUpdate();
        }

        @Override
        public void onPlayerStop() {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            progressUpdater.stopUpdate();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            progressUpdater.stopUpdate();
        }

        @Override
        public void onPlayerPause() {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            progressUpdater.stopUpdate();
        }

        @Override
        public void onMusicSwitch(SongInfo music) {
            // UI更新
            currentSong = music;
            TaskRunner.execute(new FavoriteLoader(PlayerFragment.this));
            updatePlayerInfo();
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
        }
    };
}
