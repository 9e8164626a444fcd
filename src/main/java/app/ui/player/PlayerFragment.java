package app.ui.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

import b.b.f.j0;
import b.w.v;

import c.k.a.h.a_2;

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

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;
import com.pelnotra.downloadmp3.ui.activitys.EqualizerActivity;
import com.pelnotra.downloadmp3.ui.widget.CircleImageView;
import com.pelnotra.downloadmp3.ui.widget.CircleVisualizerFFTView;
import com.pelnotra.downloadmp3.ui.widget.CustomLayoutManager;

import java.lang.ref.WeakReference;
import java.util.List;

import me.wcy.lrcview.LrcView;

import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends e.c.a.h_2 implements DragSwipeCallback.SelectionListener<List<SongInfo>> {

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
    public b.t.a.k itemTouchHelper;
    public SwipeView queuePanel;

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

    public c.k.a.o.c_2 progressUpdater;
    public SongInfo currentSong;

    public Visualizer visualizer;

    // For drawing cover bitmap callback
    public BitmapCallback coverLoadCallback = new BitmapCallback() {
        // Both the loaded and the fallback bitmap set the cover and are blurred with radius 25
        // into the background. A failed blur is swallowed and the cover stays set.
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            albumCover.setImageBitmap(bitmap);
            try {
                new BlurTask(MusicApp.appContext, 25, bitmap, PlayerFragment.this.bgBlurCover).execute(new Drawable[0]);
            } catch (Throwable e) {
                e.getMessage();
            }
        }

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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          return inflater.inflate(R.layout.playering1, null);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        searchLrcTips = view.findViewById(R.id.search_lrc_tips);
        // The "playlist" flag decides, at the end of setup, whether the queue is shown in place of
        // the cover and visualizer.
        isFromPlaylist =t().getBoolean("playlist");
        loadingBar = view.findViewById(R.id.loading_bar);
        playIconFrame = view.findViewById(R.id.play_icon_frame);
        bgBlurCover = (ImageView) view.findViewById(R.id.bg_blurcover);
        /*
        初始化menu
         */
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Z.finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.f_2() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        AppUtils.shareSong(currentSong, Z);
                        break;
                    case R.id.action_eq:
                        EqualizerActivity.start(Z);
                        break;
                    case R.id.sleep_time:
                        MusicUtils.showSleepDialog(Z);
                        break;
                    case R.id.action_ringtone:
                        // Request code 102 is used for the write permission. The null check on
                        // currentSong applies only once permission is already held.
                        if (MusicUtils.checkWritePermission(Z, 102)) {
                            if (currentSong != null) {
                                AppUtils.showRingtoneDialog(Z, currentSong.r());
                            }
                        }
                        break;
                    case R.id.action_download:
                        if (currentSong == null) return false;
                        // When j() is empty, the song is resolved inside a Runnable and downloaded
                        // and logged only if resolveSongUrl returns true.
                        if (!TextUtils.isEmpty(currentSong.j())) {
                            DownloadHelper.startDownload(currentSong);
                            MusicUtils.logEventParam(currentSong.q(), currentSong.t());
                        } else {
                            c.q.a.f_2.a(new Runnable() {
                                @Override
                                public void run() {
                                    if (MusicUtils.resolveSongUrl(currentSong)) {
                                        DownloadHelper.startDownload(currentSong);
                                        MusicUtils.logEventParam(currentSong.q(), currentSong.t());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.action_playlist:
                        if (currentSong == null) return false;
                        AddToPlaylistDialog.newInstance(currentSong).a(Z.m(), "AddToPlaylist");
                        break;
                }
                return false;
            }
        });

        // The same FlagStore check gates the title-based lyric search in updatePlayerInfo.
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
        visualizerView.setmCakeColor(b.i.b.a_2.a(MusicApp.appContext, R.color.color_ffc400));
        /*
        歌词拉动
         */
        lyricsSheetBehavior = BottomSheetBehavior.b((LinearLayout) view.findViewById(R.id.lyrics_bottom_sheet));
        // 4 is the value of BottomSheetBehavior.STATE_COLLAPSED, the state the drag handle toggles
        // from below.
        lyricsSheetBehavior.e(4);
        view.findViewById(R.id.drag_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only expanded and collapsed are toggled. Clicks during dragging, settling or
                // other states do nothing.
                if (lyricsSheetBehavior.k() == BottomSheetBehavior.STATE_EXPANDED) {
                    lyricsSheetBehavior.e(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (lyricsSheetBehavior.k() == BottomSheetBehavior.STATE_COLLAPSED) {
                    lyricsSheetBehavior.e(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        lyricsView = (LrcView) view.findViewById(R.id.lrcView);
        /*
        队列
         */
        queueFrame = (FrameLayout) view.findViewById(R.id.queue_frame);
        queueList = (RecyclerView) view.findViewById(R.id.list_queue_recyclview);
        LinearLayoutManager linearLayoutManager = new CustomLayoutManager(Z);
        linearLayoutManager.m(LinearLayoutManager.VERTICAL);
        linearLayoutManager.b(true);
        queueList.setLayoutManager(linearLayoutManager);
        queueList.addItemDecoration(new ListDividerDecoration(Z,75,true));
        queueList.setHasFixedSize(true);
        queueAdapter = new SongListAdapter(Z, this);
        queueAdapter.layoutResId = R.layout.song_list_item;
        /*
         拿到playlists  加到adapter
         */

        queueAdapter.setSongs(((c.k.a.h.c_2) c.k.a.c_2.b()).d());
        queueList.setAdapter(queueAdapter);
        DragSwipeCallback dragSwipeCallback = new DragSwipeCallback(queueAdapter);
        itemTouchHelper = new b.t.a.k(dragSwipeCallback);
        // Attach the touch helper to the queue list, detaching it from a previously attached list first
        b.t.a.k helper = itemTouchHelper;
        RecyclerView attachedList = helper.s_2;
        // This block is skipped entirely when the helper is already bound to queueList, so its
        // decoration and listeners are never registered twice on the same list.
        if (attachedList != queueList) {
            if (attachedList != null) {
                attachedList.removeItemDecoration(helper);
                helper.s_2.removeOnItemTouchListener(helper.C);
                helper.s_2.removeOnChildAttachStateChangeListener(helper);
                for (int i = helper.q.size() - 1; i >= 0; i--) {
                    b.t.a.k.f_2 recoverAnimation = helper.q.get(0);
                    helper.n.a(helper.s_2, recoverAnimation.e);
                }
                helper.q.clear();
                helper.y = null;
                helper.z = -1;
                VelocityTracker velocityTracker = helper.u;
                if (velocityTracker != null) {
                    // A recycled VelocityTracker must not be touched again, so the field is
                    // cleared together with the recycle.
                    velocityTracker.recycle();
                    helper.u = null;
                }
                b.t.a.k.e_2 gestureListener = helper.B;
                if (gestureListener != null) {
                    gestureListener.b = false;
                    helper.B = null;
                }
                if (helper.A != null) {
                    helper.A = null;
                }
            }
            helper.s_2 = queueList;
            if (queueList != null) {
                Resources resources = queueList.getResources();
                // Swipe escape velocities and touch slop are read from the new list's resources
                // and context, so they match that list's display density.
                helper.g = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
                helper.h = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                helper.r = ViewConfiguration.get(helper.s_2.getContext()).getScaledTouchSlop();
                // These three registrations mirror the three removals above. Adding or dropping
                // one here needs the same change there.
                helper.s_2.addItemDecoration(helper);
                helper.s_2.addOnItemTouchListener(helper.C);
                helper.s_2.addOnChildAttachStateChangeListener(helper);
                helper.B = helper.new e_2();
                helper.A = new b.i.i.d_2(helper.s_2.getContext(), helper.B);
            }
        }
        queuePanel = SwipeView.create(Z);

        favoriteButton = (ImageButton) view.findViewById(R.id.favorite_btn);
        titleView = (TextView) view.findViewById(R.id.title);
        artistView = (TextView) view.findViewById(R.id.artist);
        playlistButton = (ImageButton) view.findViewById(R.id.playlist_btn);
        currentTimeView = (TextView) view.findViewById(R.id.current_duration);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // SRC_ATOP tints only the thumb's own pixels white, so its shape is kept.
        seekBar.getThumb().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        totalTimeView = (TextView) view.findViewById(R.id.total_duration);
        shuffleButton = (ImageView) view.findViewById(R.id.shuffle_song);
        MediaControllerCompat shuffleController = ((c.k.a.g.c_2) ((c.k.a.h.c_2) c.k.a.c_2.b()).a).i;
        // A missing controller counts as mode 0, the shuffle-off icon.
        int playModeShuttle = shuffleController != null ? shuffleController.getShuffleMode() : 0;
        if (playModeShuttle == 0) {
            shuffleButton.setImageResource(R.drawable.ic_shuffle_off_24dp);
        } else {
            shuffleButton.setImageResource(R.drawable.ic_shuffle_white_24dp);
            ((c.k.a.h.c_2) c.k.a.c_2.b()).b(0);
        }
        prevButton = (ImageView) view.findViewById(R.id.prev);
        playPauseIcon = (ImageView) view.findViewById(R.id.player_icon);
        nextButton = (ImageView) view.findViewById(R.id.next);
        repeatButton = (ImageView) view.findViewById(R.id.repeat_song);
        MediaControllerCompat repeatController = ((c.k.a.g.c_2) ((c.k.a.h.c_2) c.k.a.c_2.b()).a).i;
        // A missing controller counts as mode 0, the no-repeat icon.
        int repeatMode  =  repeatController != null ? repeatController.getRepeatMode() : 0;
        updateRepeatIcon(repeatMode);
        c.q.a.f_2.b(new PlayerSetupTask(this));

        progressUpdater = new c.k.a.o.c_2();
        // Position is 0 when there is no play state. The max and total text are set only when the
        // duration changed, so formatting does not repeat on every tick.
        progressUpdater.d = () -> {
            long progress = 0L;
            c.k.a.l.c.c_2 playState = ((c.k.a.h.c_2) c.k.a.c_2.b()).c_4;
            if (playState != null) {
                progress = ((c.k.a.l.c.a_2)playState).b();
            }
            long duration = ((c.k.a.h.c_2) c.k.a.c_2.b()).a();
            if (seekBar.getMax() != duration) {
                seekBar.setMax((int) duration);
                totalTimeView.setText(AppUtils.formatDuration(duration));
            }
            LrcView lrcView = this.lyricsView;
            if (lrcView != null) {
                // Lyrics are driven by the same progress value as the seek bar, so both stay in
                // step.
                lrcView.a(progress);
            }
            currentTimeView.setText(AppUtils.formatDuration(progress));
            seekBar.setProgress((int) progress);
        };
        ((c.k.a.h.c_2) c.k.a.c_2.b()).a(playerListener);
        // With no current song, the first queue entry is shown. With an empty queue, setup stops
        // at the check below: controls get no listeners, the visualizer is not set up, and this
        // object is not passed to h.a.a.c_2.
        currentSong = ((c.k.a.h.c_2) c.k.a.c_2.b()).c();
        boolean isContinue = true;
        if (currentSong == null) {
            List<SongInfo> songs = ((c.k.a.h.c_2) c.k.a.c_2.b()).d();
            if (songs.size() > 0) {
                currentSong = songs.get(0);
            } else {
                isContinue = false;
            }
        }
        if (!isContinue) {
            return;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        queueAdapter.listener = new PlayerCallback(this);
        playlistButton.setOnClickListener(new QueueToggleClickListener(this));
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));
        prevButton.setOnClickListener(new PreviousClickListener(this));
        playPauseIcon.setOnClickListener(new PlayPauseClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        repeatButton.setOnClickListener(new RepeatClickListener(this));
        updatePlayerInfo();
        setupVisualizer();
        if (isFromPlaylist) {
            queueFrame.setVisibility(View.VISIBLE);
            albumCover.setVisibility(View.GONE);
            visualizerView.setVisibility(View.GONE);
            playlistButton.setImageResource(R.drawable.ic_music_note_white_24dp);
        }
        // The updater is started only when already playing. Otherwise the player listener starts
        // it later.
        final boolean isPlayNow = ((c.k.a.h.c_2) c.k.a.c_2.b()).e() == PlaybackStateCompat.STATE_PLAYING;
        if (isPlayNow) {
            playPauseIcon.setImageResource(R.drawable.ic_pause_white_36dp);
            progressUpdater.b();
        } else {
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        }
        h.a.a.c_2.b().c(this);
    }

    /**
     * 0, 1 and 2 map to the no-repeat, repeat-all and repeat-one icons. Any other value leaves the
     * current icon unchanged.
     */
    public final void updateRepeatIcon(int repeatMode) {
        if (repeatMode == 0) {
            repeatButton.setImageResource(R.drawable.ic_repeat_no);
        } else if (repeatMode == 1) {
            repeatButton.setImageResource(R.drawable.ic_repeat_all_24dp);
        } else if (repeatMode == 2) {
            repeatButton.setImageResource(R.drawable.ic_repeat_one_24dp);
        }
    }

    public void attachQueuePanel(View view) {
        queuePanel.attachTo(view);
        queuePanel.setmListener(new SwipeView.SwipeAnimationCallback() {
            @Override
            public void onAnimationEnd() {

            }
        });
    }

    @Override
    public void o0() {
        super.o0();
        ((c.k.a.h.c_2) c.k.a.c_2.b()).b(playerListener);
        // Teardown runs after the player listener is removed, so no play callback can restart the
        // updater once it is stopped. removeCallbacksAndMessages(null) drops every pending
        // callback and message on that handler.
        c.k.a.o.c_2 updater = this.progressUpdater;
        updater.c();
        updater.b.shutdown();
        updater.a.removeCallbacksAndMessages(null);
        if (visualizer != null) {
            // The Visualizer holds a native audio session and must be released. The field is
            // nulled so later checks in updatePlayerInfo, t0 and x0 skip it.
            visualizer.release();
            visualizer = null;
        }
        c.c.f.a_2.a().a(false);
        h.a.a.c_2.b().d(this);
        // Cancel a lyric lookup that is still running
        c.q.a.e_2<String> lyricTask = LyricCache.currentTask;
        if (lyricTask != null) {
            // A lyric task still running would otherwise write into the views of a fragment that
            // is gone.
            c.q.a.f_2.a(lyricTask);
        }
        v.a((Object) LyricCache.class.getName());
    }

    /**
     * Sticky delivery on the main thread means the latest event also arrives at registration, so a
     * load already in progress shows its loading bar.
     */
    @h.a.a.m(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateData(PlayerUpdateEvent event) {
        // Events can arrive while the views are unset, and then they are ignored.
        if (loadingBar== null ||  seekBar == null ) {
            return;
        }
        if (event.loading) {
            // The event's song replaces currentSong before updatePlayerInfo runs, so the title,
            // cover and lyric lookup follow the loading song.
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
    public void t0() {
        super.t0();
        // Capture is turned off while this callback runs and turned back on in x0, only when a
        // Visualizer exists.
        if (visualizer != null && visualizer.getEnabled()) {
            visualizer.setEnabled(false);
        }
    }

    @Override
    public void x0() {
        super.x0();
        if (visualizer != null && !visualizer.getEnabled()) {
            visualizer.setEnabled(true);
        }
        c.d.a.b_2.a(MusicApp.appContext).a();
        MusicUtils.checkReadStoragePermission(Z);
    }

    @Override
    public void onSongsReordered(List<SongInfo> songInfos) {
        // A null list is ignored and the queue is left as it was.
        if (songInfos != null) {
            String message = "onDragEnd songInfos size::" + songInfos.size();
            ((c.k.a.h.c_2) c.k.a.c_2.b()).a(songInfos);
        }
    }

    /**
     * 检查录音权限和再次请求录音权限
     *
     */
    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        String message = "onRequestPermissionsResult permissions[0] " + permissions;
        super.a(requestCode, permissions, grantResults);
        // Only the first permission and result are checked. Empty arrays, as given for a cancelled
        // request, never reach setupVisualizer.
        if (permissions.length > 0 && grantResults.length > 0
                && Manifest.permission.RECORD_AUDIO.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupVisualizer();
        }
    }

    @Override
    public void onSelected(RecyclerView.c0 holder) {
        // Start dragging the given queue item
        b.t.a.k helper = this.itemTouchHelper;
        // A drag is refused when the callback does not allow dragging this holder, or when the
        // holder's view is not a direct child of the list the helper was attached to.
        if (!helper.n.d(helper.s_2, holder)) {
            Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
        } else if (holder.itemView.getParent() != helper.s_2) {
            Log.e("ItemTouchHelper",
                    "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
        } else {
            helper.a();
            helper.j = 0.0F;
            helper.i = 0.0F;
            // 2 is the ItemTouchHelper drag action state. A refused drag is only logged and leaves
            // the item where it is.
            helper.c(holder, 2);
        }
    }

    public void showQueueItemMenu(final SongInfo song, View anchor) {
        // The popup offers share, ringtone and add-to-playlist for a single queue item,
        // independent of the song currently playing.
        final j0 popupMenu = new j0(v(), anchor);
        popupMenu.a().inflate(R.menu.queue_item_menu, popupMenu.b);
        popupMenu.d = new j0.b_2() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        AppUtils.shareSong(song, Z);
                        break;
                    case R.id.action_ringtone:
                        // Ringtone needs the write permission, with the same request code 102 as
                        // the toolbar menu.
                        if (MusicUtils.checkWritePermission(Z, 102)) {
                            AppUtils.showRingtoneDialog(Z, song.r());
                        }
                        break;
                    case R.id.action_playlist:
                        AddToPlaylistDialog.newInstance(song).a(((b.m.a.c_2) PlayerFragment.this.v()).m(), "AddToPlaylist");
                        break;
                }
                return false;
            }
        };
        popupMenu.c.d();
    }

    public final void setupVisualizer() {
        // Visualizer is the android built-in class to draw spectrum on android player
        if (MusicUtils.hasRecordAudioPermission(MusicApp.appContext)) {
            try {
                int audioSessionId = 0;
                c.k.a.l.c.c_2 playState = ((c.k.a.h.c_2) c.k.a.c_2.b()).c_4;
                if (playState != null) {
                    SimpleExoPlayer exo = ((c.k.a.l.c.a_2)playState).g;
                    if (exo != null) {
                        audioSessionId = exo.getAudioSessionId();
                    }
                }
                // The Visualizer is created disabled because its capture size can only be changed
                // while it is disabled. Session id 0 is used when there is no play state or no
                // ExoPlayer, and on Android that id attaches to the global output mix instead of
                // one player.
                visualizer = new Visualizer(audioSessionId);
                visualizer.setEnabled(false);
                // Index 1 of getCaptureSizeRange() is the largest capture size. The capture rate
                // below is half the maximum, and only FFT data is passed on, to visualizerView.
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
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
                e.printStackTrace();
            }
        } else {
            // Explain why the record audio permission is needed and ask for it
            Activity activity = Z;
            // Without RECORD_AUDIO on API 23 or later, a rationale dialog asks for it with request
            // code 101. A grant reaching a(int, String[], int[]) calls this method again.
            if (Build.VERSION.SDK_INT >= 23 && !MusicUtils.hasRecordAudioPermission((Context) activity)) {
                c.a.a.g_2.a_2 builder = new c.a.a.g_2.a_2(activity);
                builder.f(R.string.permissions_title);
                builder.a(R.string.audio_record_tip);
                builder.g(-1);
                builder.e(R.string.permission_grant);
                builder.d(R.string.cancel);
                builder.b(b.i.b.a_2.a(MusicApp.appContext, R.color.color_cdcdcd));
                builder.g0 = b.i.b.a_2.a(MusicApp.appContext, R.color.color_303030);
                builder.R_2 = true;
                builder.A = new RecordAudioPermissionListener(activity, 101);
                builder.B = new DialogDismissListener();
                if (activity.hasWindowFocus() || !activity.isFinishing()) {
                    builder.a();
                }
            }
        }

    }

    /**
     * Does nothing without a current song. Otherwise it refreshes the menu, cover, texts, queue
     * highlight and lyrics for currentSong.
     */
    public final void updatePlayerInfo() {

        if (currentSong == null) return;
        // Local songs offer a ringtone and no download. All other songs offer the opposite.
        if (currentSong instanceof LocalSong) {
            toolbar.getMenu().findItem(R.id.action_ringtone).setVisible(true);
            toolbar.getMenu().findItem(R.id.action_download).setVisible(false);
        } else {
            toolbar.getMenu().findItem(R.id.action_ringtone).setVisible(false);
            toolbar.getMenu().findItem(R.id.action_download).setVisible(true);
        }

        if (TextUtils.isEmpty(currentSong.o())) {
            // A non-numeric e() gives id 0 here, which still builds an album art request that then
            // falls back to the placeholder.
            long id = AppUtils.parseLongOrZero(currentSong.e());
            BitmapCallback callback = coverLoadCallback;
            c.d.a.i_2 requestBuilder = c.d.a.b_2.b(MusicApp.appContext).b();
            requestBuilder.a(AppUtils.getAlbumArtUri(id));
            ((c.d.a.i_2) ((c.d.a.i_2) ((c.d.a.i_2) ((c.d.a.i_2) requestBuilder.a(300, 300)).b(R.drawable.ic_gener_rock))
                    .a(R.drawable.ic_gener_rock)).a()).a(new ScaledBitmapTarget(callback));
        } else {
            AppUtils.loadImageWithCallback(currentSong.o(), R.drawable.ic_gener_rock, coverLoadCallback);
        }
        titleView.setText(currentSong.q());
        artistView.setText(currentSong.h());
        AppUtils.spinView(albumCover);
        AppUtils.spinView(playPauseIcon);
        // Visualizer capture is switched on with every song change, when one exists.
        if (visualizer != null) {
            if (visualizerView != null) {
                visualizerView.setEnabled(true);
            }
            visualizer.setEnabled(true);
        }
        List<SongInfo> playlists = queueAdapter.songs;
        int postion = (playlists == null ? null : playlists).indexOf(currentSong);
        String message = "updatePlayerInfo postion " + postion;
        // -1 (song not in the queue) leaves the previous selection unchanged. notifyDataSetChanged
        // still runs so the list is redrawn either way.
        if (postion >= 0) {
            queueAdapter.selectedPosition = postion;
            queueList.scrollToPosition(postion);
        }
        queueAdapter.notifyDataSetChanged();

        // The old lyrics label is cleared and the search tips are shown before the new lookup
        // starts.
        lyricsView.setLabel("");
        searchLrcTips.setVisibility(View.VISIBLE);
        // An xmi_music song with an empty m() falls through to the title search. When no branch
        // matches, no new lookup starts and the search tips stay visible.
        String source = currentSong.t();
        // Each branch cancels the pending lyric lookup before starting a new one
        if ("xmi_music".equals(source)
                && !TextUtils.isEmpty(currentSong.m())) {
            // 虾米音乐
            String hash = currentSong.m();
            // Weak references let the lyric task finish or fail without keeping the views alive
            // after the fragment is gone.
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            c.q.a.e_2<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                c.q.a.f_2.a(previousTask);
            }
            LyricCache.currentTask = new HashLyricTask(hash, lyricsRef, tipsRef);
            c.q.a.f_2.b(LyricCache.currentTask);

        } else if ("kugou_music".equals(source)) {
            // 酷狗音乐
            String songId = currentSong.p();
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            c.q.a.e_2<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                c.q.a.f_2.a(previousTask);
            }
            LyricCache.currentTask = new SongIdLyricTask(songId, lyricsRef, tipsRef);
            c.q.a.f_2.b(LyricCache.currentTask);

        } else if ("kuwo_music".equals(source)) {
            // 酷我音乐
            String songId = currentSong.p();
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            c.q.a.e_2<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                c.q.a.f_2.a(previousTask);
            }
            LyricCache.currentTask = new SearchLyricTask(songId, lyricsRef, tipsRef);
            c.q.a.f_2.b(LyricCache.currentTask);

        } else if (FlagStore.getInstance().isAnyEnabled()) {
            // 其他来源
            String title = currentSong.q();
            String artist = currentSong.h();
            WeakReference lyricsRef = new WeakReference<>(lyricsView);
            WeakReference tipsRef = new WeakReference<>(searchLrcTips);
            c.q.a.e_2<String> previousTask = LyricCache.currentTask;
            if (previousTask != null) {
                c.q.a.f_2.a(previousTask);
            }
            LyricCache.currentTask = new TitleLyricTask(title, artist, lyricsRef, tipsRef);
            c.q.a.f_2.b(LyricCache.currentTask);
        }
    }

    public a_2 playerListener = new a_2() {
        @Override
        public void a(SongInfo music) {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            // Every callback that shows the play icon also stops the progress updater, so the seek
            // bar freezes at its last position.
            progressUpdater.c();
        }

        @Override
        public void a() {

        }

        @Override
        public void d() {

        }

        @Override
        public void c() {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_pause_white_36dp);
            // The one callback that shows the pause icon also restarts the progress updater.
            progressUpdater.b();
        }

        @Override
        public void e() {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            progressUpdater.c();
        }

        @Override
        public void a(int errorCode, String errorMsg) {
            // UI更新
            String message = " Player onError errorCode " + errorCode + " errorMsg " + errorMsg;
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            progressUpdater.c();
        }

        @Override
        public void b() {
            // UI更新
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            progressUpdater.c();
        }

        @Override
        public void b(SongInfo music) {
            // UI更新
            currentSong = music;
            // The time texts are reset after updatePlayerInfo, so the new song starts from 00:00
            // until the updater's next tick.
            updatePlayerInfo();
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
        }
    };
}
