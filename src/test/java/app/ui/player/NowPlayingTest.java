/*
 * Robolectric tests drive the music player screens against a local HTTP server. Each test queues
 * generated songs into the MusicPlayerImpl from MusicPlayerHolder, opens PlayeringActivity or
 * MainActivity, clicks or touches their views, and checks titles, icons, toasts, the player's
 * queue and its modes. setUp resets the event bus, points the app at a fresh StandInServer, sets
 * repeat and shuffle to none and grants audio and storage permissions, so each test starts from
 * known player state. tearDown destroys any screen a test built, then stops playback and the
 * server. The await helper advances the main looper until a condition holds, for results that
 * arrive asynchronously.
 */
package app.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.LyricsApi;
import app.core.MusicUtils;
import app.ui.fragment.PlaylistFragment;
import app.ui.songlist.DragSwipeCallback;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;
import com.pelnotra.downloadmp3.ui.activitys.PlayeringActivity;
import com.pelnotra.downloadmp3.ui.widget.MiniPlayerLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StartLauncher;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    /**
     * Recreated in each setUp and stopped in tearDown; songs() builds every song URL from its
     * baseUrl.
     */
    private StandInServer server;
    private MusicPlayerImpl player;
    /**
     * Mode changes go through these transport controls, while the tests read the resulting modes
     * back from the media controller.
     */
    private MediaControllerCompat.TransportControls controls;
    /**
     * Set only by tests that open a screen; tearDown checks both controllers for null, so tests
     * that open nothing skip destruction.
     */
    private ActivityController<PlayeringActivity> playerScreen;
    private ActivityController<MainActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        // Sticky events left on the default EventBus are removed so a screen built in this test is
        // not handed state posted earlier.
        EventBus.getDefault().removeAllStickyEvents();
        StartLauncher.pointAppAt(server);
        player = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
        controls = player.playbackController.transportControls;
        // Both modes start at none; tests that need repeat-one set it themselves before calling
        // playMusic.
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        controls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
        // RECORD_AUDIO is granted by default; the visualizer tests deny it explicitly to reach the
        // permission-prompt path.
        shadowOf((android.app.Application) MusicApp.appContext).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // closed screens leave the player's listeners
        if (playerScreen != null) {
            // Screens go through pause, stop and destroy in lifecycle order before
            // controls.stop(), so the stop is published after they have left the player's
            // listeners.
            playerScreen.pause().stop().destroy();
        }
        if (homeScreen != null) {
            homeScreen.pause().stop().destroy();
        }
        controls.stop();
        server.stop();
    }

    /**
     * Polls for up to 10 seconds of wall time: each round advances the paused main looper by 50
     * ms, running posted and delayed messages, then sleeps 20 ms of real time so background
     * threads can progress. The condition is checked once more after the loop, so one that turns
     * true right at the deadline still passes; otherwise the test fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Builds one SongInfo per id, named "Song <id>" with artist "Artist <id>", which the
     * assertions read back from title views; every song shares one type and the server's
     * /files/tone.wav URL, so only ids and labels tell them apart. Example: songs("2001", "2002")
     * gives "Song 2001" and "Song 2002".
     */
    private List<SongInfo> songs(String... ids) {
        List<SongInfo> songs = new ArrayList<>();
        for (String id : ids) {
            SongInfo song = new SongInfo();
            song.setSongId(id);
            song.setSongName("Song " + id);
            song.setArtist("Artist " + id);
            song.setType("kuwo_music");
            song.setSongUrl(server.baseUrl + "/files/tone.wav");
            songs.add(song);
        }
        return songs;
    }

    /**
     * Runs PlayeringActivity through create, start and resume with the "playlist" extra set to
     * withQueue, keeps the controller in playerScreen for tearDown, and idles the main looper so
     * posted setup work has run before the fragment is returned.
     */
    private PlayerFragment openPlayer(boolean withQueue) {
        Intent intent = new Intent(MusicApp.appContext, PlayeringActivity.class).putExtra("playlist", withQueue);
        playerScreen = Robolectric.buildActivity(PlayeringActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return playerScreen.get().playerFragment;
    }

    /**
     * Returns the resource id the view's current drawable was inflated from, via Robolectric's
     * drawable shadow; comparing it with R.drawable ids tells which icon is shown.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The mini player bar inside a playlist screen opened from the home screen follows the player,
     * pauses from its play frame, and starts the player screen without the queue from a tap on the
     * bar and with it from its playlist button.
     */
    @Test
    public void theMiniPlayerFollowsThePlayingSongAndOpensThePlayer() throws Exception {
        homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = homeScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // a list opened from the home screen's playlists tab, as a row tap opens it
        PlaylistFragment favourites = new PlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("type", 3);
        favourites.setArguments(args);
        // The fragment is started through the top fragment's extra transaction, which does not
        // complete at once, so await waits until it is found and has inflated its view.
        main.getTopFragment().extraTransaction().start(favourites, 2);
        await(() -> main.findFragment(PlaylistFragment.class) != null && main.findFragment(PlaylistFragment.class).getView() != null);
        View root = main.findFragment(PlaylistFragment.class).getView();
        // The bar is reached two parents above its play icon frame, so this depends on that
        // nesting inside MiniPlayerLayout.
        MiniPlayerLayout mini = (MiniPlayerLayout) root.findViewById(R.id.play_icon_frame).getParent().getParent();

        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        // Index 1 starts the second song, "2002", whose title and artist the bar must show once
        // the state is playing.
        player.playMusic(songs("2001", "2002"), 1);
        await(() -> player.getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("Song 2002", text(mini, R.id.title));
        assertEquals("Artist 2002", text(mini, R.id.artists));

        mini.playIconFrame.performClick();
        // Clicking the play frame while playing pauses at once and swaps the icon to ic_mini_play.
        assertTrue(player.isPaused());
        assertEquals(R.drawable.ic_mini_play, icon(mini.playIconView));

        mini.performClick();
        // getNextStartedActivity consumes intents in start order, so the following call sees the
        // playlist button's intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayeringActivity.class.getName(), opened.getComponent().getClassName());
        // The default of true means this fails if the extra is missing, so the bar must set it to
        // false explicitly; the check below uses a default of false for the same reason.
        assertFalse(opened.getBooleanExtra("playlist", true));
        mini.playlistButton.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("playlist", false));

        // back on the home screen the list's bar is gone; the screen resumes with a song playing
        controls.play();
        // Playback is restarted first so the home screen's resume below runs with the player in
        // the playing state.
        await(() -> player.getState() == PlaybackStateCompat.STATE_PLAYING);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back pops the list fragment, so its bar is no longer attached to the window.
        assertFalse(mini.isAttachedToWindow());
        // The test passes if this pause and resume run without throwing.
        homeScreen.pause().resume();
    }

    @Test
    public void nextRepeatAndShuffleFromTheButtons() throws Exception {
        // Under repeat-one, next moves from 3001 to 3002, and a second next at the end of the
        // queue shows the no_next_song toast instead of wrapping.
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        player.playMusic(songs("3001", "3002"), 0);
        PlayerFragment screen = openPlayer(false);
        View root = screen.getView();
        assertEquals("Song 3001", text(root, R.id.title));
        assertEquals(R.drawable.ic_repeat_one_24dp, icon(screen.repeatButton));

        screen.nextButton.performClick();
        assertEquals("Song 3002", text(root, R.id.title));
        screen.nextButton.performClick();
        // The looper is idled so any posted toast has been shown before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicApp.appContext.getString(R.string.no_next_song), ShadowToast.getTextOfLatestToast());

        // Each repeat click steps the mode and announces it by toast: from repeat-one the first
        // click gives play-in-order with ic_repeat_no, the second gives list loop with
        // ic_repeat_all_24dp, after which next wraps from 3002 back to 3001.
        screen.repeatButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicApp.appContext.getString(R.string.play_in_order), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_no, icon(screen.repeatButton));
        screen.repeatButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicApp.appContext.getString(R.string.list_loop), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_all_24dp, icon(screen.repeatButton));
        screen.nextButton.performClick();
        assertEquals("Song 3001", text(root, R.id.title));

        // shuffle turns repeat off, and the repeat button says so
        screen.shuffleButton.performClick();
        // Both modes are read from the media controller, the state the session reports after the
        // shuffle click.
        assertEquals(PlaybackStateCompat.SHUFFLE_MODE_ALL, player.playbackController.mediaController.getShuffleMode());
        assertEquals(PlaybackStateCompat.REPEAT_MODE_NONE, player.playbackController.mediaController.getRepeatMode());
        assertEquals(R.drawable.ic_repeat_no, icon(screen.repeatButton));
    }

    @Test
    public void aQueueTapPlaysThatRowAndADragReordersThePlayersQueue() throws Exception {
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        player.playMusic(songs("4001", "4002", "4003"), 0);
        PlayerFragment fragment = openPlayer(true);
        assertEquals(View.VISIBLE, fragment.queueFrame.getVisibility());
        RecyclerView queue = fragment.queueList;
        // Rows bind asynchronously; the first row is expected selected because song 4001 at index
        // 0 is playing.
        await(() -> queue.getChildCount() >= 2 && queue.getChildAt(0).isSelected());

        // The tap switches playback to 4002 synchronously, checked right away, while the selection
        // highlight moves only after the list rebinds, hence the await.
        queue.getChildAt(1).performClick();
        assertEquals("4002", player.getNowPlayingSong().getSongId());
        await(() -> queue.getChildAt(1).isSelected() && !queue.getChildAt(0).isSelected());

        // pressing the first row's cover picks the row up for a drag
        View row = queue.getChildAt(0);
        View cover = row.findViewById(R.id.song_cover);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN on the cover alone picks the row up, and the row background turns to
        // bgcolor_96_white.
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(MusicApp.appContext.getColor(R.color.bgcolor_96_white), ((ColorDrawable) row.getBackground()).getColor());
        // the touch helper's callback, as it moves the row below the second
        new DragSwipeCallback(fragment.queueAdapter).onMove(queue, queue.getChildViewHolder(row), queue.getChildViewHolder(queue.getChildAt(1)));
        // onMove is called directly with the two rows' holders instead of simulated move events;
        // ACTION_UP then ends the touch, and after idling the player's queue holds 4002 before
        // 4001 while 4002 stays the playing song, so the reorder reaches the player without
        // changing the current song.
        queue.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4002", player.getPlayList().get(0).getSongId());
        assertEquals("4001", player.getPlayList().get(1).getSongId());
        assertEquals("4002", player.getNowPlayingSong().getSongId());
    }

    @Test
    public void theHeartReflectsAndTogglesTheFavourite() throws Exception {
        List<SongInfo> songs = songs("5001", "5002");
        // Saving the first song before playing marks it a favourite, so the heart must start
        // filled.
        MusicUtils.saveSong(songs.get(0));
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        player.playMusic(songs, 0);
        PlayerFragment fragment = openPlayer(false);
        // The favourite state appears asynchronously, so each icon check waits instead of
        // asserting at once.
        await(() -> icon(fragment.favoriteButton) == R.drawable.ic_favorite_white_24dp);

        fragment.favoriteButton.performClick();
        await(() -> icon(fragment.favoriteButton) == R.drawable.ic_favorite_border_white_24dp);
        // Clearing the heart removes the saved song, and the second click saves it again.
        assertFalse(MusicUtils.isSongSaved("5001"));

        fragment.favoriteButton.performClick();
        await(() -> icon(fragment.favoriteButton) == R.drawable.ic_favorite_white_24dp);
        assertTrue(MusicUtils.isSongSaved("5001"));

        // the next song is not a favourite
        fragment.nextButton.performClick();
        // Song 5002 was never saved, so the border icon returns after next.
        await(() -> icon(fragment.favoriteButton) == R.drawable.ic_favorite_border_white_24dp);
    }

    @Test
    public void theLyricSheetShowsTheSongsLyricFromTheServer() throws Exception {
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        player.playMusic(songs("1002"), 0);
        PlayerFragment fragment = openPlayer(false);
        // searchLrcTips turning GONE is taken as the sign that the lyric fetched for song 1002 has
        // loaded.
        await(() -> fragment.searchLrcTips.getVisibility() == View.GONE);

        View lyrics = fragment.lyricsView;
        // Math.max(1, ...) keeps the bitmap at least 1x1, because Bitmap.createBitmap rejects a
        // zero width or height when the view has no laid-out size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, lyrics.getWidth()), Math.max(1, lyrics.getHeight()), Bitmap.Config.ARGB_8888));
        lyrics.draw(canvas);
        // Robolectric's canvas shadow records drawText calls; the first recorded text must be the
        // lyric line.
        assertEquals("Driving through the night", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    /** The device's audio effect limits, which Robolectric's Visualizer leaves out. */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    /**
     * With RECORD_AUDIO denied, no visualizer exists; after recreation the new fragment must still
     * create one when the activity receives the grant result.
     */
    @Test
    @Config(shadows = DeviceVisualizer.class)
    public void aRecreatedPlayerScreenStillHandsTheGrantToItsPlayer() throws Exception {
        shadowOf((android.app.Application) MusicApp.appContext).denyPermissions(Manifest.permission.RECORD_AUDIO);
        player.playMusic(songs("6002"), 0);
        openPlayer(false);
        playerScreen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up again because recreate leaves the controller holding a new
        // activity with its own fragment instance.
        PlayerFragment fragment = playerScreen.get().findFragment(PlayerFragment.class);
        assertEquals(null, fragment.visualizer);

        // The shadow grants the permission before the result callback, so a permission check made
        // while handling the result also passes.
        shadowOf((android.app.Application) MusicApp.appContext).grantPermissions(Manifest.permission.RECORD_AUDIO);
        playerScreen.get().onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(fragment.visualizer);
    }

    @Test
    @Config(shadows = DeviceVisualizer.class)
    public void aGrantedRecordPermissionStartsTheVisualizer() throws Exception {
        shadowOf((android.app.Application) MusicApp.appContext).denyPermissions(Manifest.permission.RECORD_AUDIO);
        player.playMusic(songs("6001"), 0);
        PlayerFragment fragment = openPlayer(false);
        assertEquals(null, fragment.visualizer);
        // With the permission denied, opening the screen shows a dialog and leaves the visualizer
        // null.
        assertNotNull(ShadowDialog.getLatestDialog());

        // the system pauses the screen for its prompt and resumes it after the answer
        playerScreen.pause();
        shadowOf((android.app.Application) MusicApp.appContext).grantPermissions(Manifest.permission.RECORD_AUDIO);
        playerScreen.get().onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        playerScreen.resume();
        // The grant is delivered while paused, yet the visualizer exists after resume.
        assertNotNull(fragment.visualizer);

        // The source fills every FFT byte with 30 and returns 0; triggerDataCapture hands that
        // data to the visualizer's listener, and after idling the drawn view must record 64 line
        // draws on the canvas shadow.
        shadowOf(fragment.visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] bytes) {
                java.util.Arrays.fill(bytes, (byte) 30);
                return 0;
            }
        });
        shadowOf(fragment.visualizer).triggerDataCapture();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment.visualizerView;
        // Unlike the lyric test, the view size is used unguarded, so the visualizer view must
        // already have a nonzero laid-out size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals(64, shadowOf(canvas).getLinePaintHistoryCount());
    }
}
