/*
 * Drives the player from MusicPlayerHolder through its media-session transport controls under
 * Robolectric, with songs whose audio comes from a local StandInServer. setUp sets repeat and
 * shuffle to none, so each test starts from the same modes whatever an earlier test set. tearDown
 * stops playback and cancels any scheduled sleep stop. Tests cover resolving a song that has no
 * URL, next and previous with repeat and shuffle, pause and play, and the sleep timer's dialog and
 * countdown. Playback moves on asynchronously, so state checks go through await, which advances
 * the main looper until a condition holds.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.event.PlayerUpdateEvent;
import app.helper.SleepScheduler;
import app.ui.dialog.SleepTimer;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import com.pelnotra.downloadmp3.MusicApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private StandInServer server;
    private MusicPlayerImpl player;
    private MediaControllerCompat.TransportControls controls;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        // Only LyricsApi is redirected here, under the /kw path; the songs built by songs()
        // already carry full server URLs.
        LyricsApi.baseUrl = server.baseUrl + "/kw";
        player = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
        // Tests press buttons through these controls, as a media session client would, rather than
        // calling player methods directly.
        controls = player.playbackController.transportControls;
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
        controls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
    }

    @After
    public void tearDown() {
        controls.stop();
        SleepScheduler.cancelStop();
        server.stop();
    }

    /**
     * Polls the condition, each round running 50 ms of main-looper time and then sleeping 20 ms of
     * real time so player threads can progress. After ten seconds of wall time it fails, with the
     * player's state and current song URL in the message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out in state " + ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getState() + " " + ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getNowPlayingSong().getSongUrl(), condition.getAsBoolean());
    }

    /**
     * Builds a song whose name is "song " plus the id. An empty URL, as in the first test, makes
     * the player look one up before it plays.
     */
    private SongInfo song(String id, String type, String url) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName("song " + id);
        song.setType(type);
        song.setSongUrl(url);
        return song;
    }

    /**
     * One song per id, in the given order, each with empty type and the server's tone URL.
     */
    private List<SongInfo> songs(String... ids) {
        List<SongInfo> songs = new ArrayList<>();
        for (String id : ids) {
            songs.add(song(id, "", server.baseUrl + "/files/tone.wav"));
        }
        return songs;
    }

    @Test
    public void aSongWithoutUrlIsResolvedByTheValidatorAndPlays() throws Exception {
        // The server answers id 1002 with the tone URL, so resolving fills both the play URL and
        // the download URL of this same object.
        SongInfo first = song("1002", "kuwo_music", "");
        List<SongInfo> list = new ArrayList<>(List.of(first));
        list.addAll(songs("1003"));
        player.playMusic(list, 0);

        await(() -> player.getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(server.baseUrl + "/files/tone.wav", first.getSongUrl());
        assertEquals(first.getSongUrl(), first.getDownloadUrl());
        assertEquals("1002", player.getNowPlayingSong().getSongId());
        // A sticky event is the last one of its class posted, so the player's latest update for
        // this song still has loading set even after playback started.
        PlayerUpdateEvent event = EventBus.getDefault().getStickyEvent(PlayerUpdateEvent.class);
        assertTrue(event.loading);
        assertEquals("1002", event.song.getSongId());
    }

    @Test
    public void nextPreviousRepeatAndShuffle() throws Exception {
        // Three songs with repeat off: next from a moves to b, and previous goes back to a.
        player.playMusic(songs("a", "b", "c"), 0);
        controls.skipToNext();
        assertEquals("b", player.getNowPlayingSong().getSongId());
        controls.skipToPrevious();
        assertEquals("a", player.getNowPlayingSong().getSongId());

        // no previous before the first song unless the list repeats
        controls.skipToPrevious();
        assertEquals("a", player.getNowPlayingSong().getSongId());
        // With REPEAT_MODE_ALL the list wraps both ways: previous from a gives c, and next from c
        // gives a.
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        controls.skipToPrevious();
        assertEquals("c", player.getNowPlayingSong().getSongId());
        controls.skipToNext();
        assertEquals("a", player.getNowPlayingSong().getSongId());

        // Each shuffled next must land on a song other than the current one; five rounds make a
        // lucky pass less likely.
        controls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        for (int i = 0; i < 5; i++) {
            String before = player.getNowPlayingSong().getSongId();
            controls.skipToNext();
            assertNotEquals(before, player.getNowPlayingSong().getSongId());
        }

        // Pause is checked only once the song is actually playing.
        await(() -> player.getState() == PlaybackStateCompat.STATE_PLAYING);
        controls.pause();
        assertTrue(player.isPaused());
        controls.play();
        await(() -> player.getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void theSleepTimerStopsPlaybackAndShowsTheTimeLeft() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        player.playMusic(songs("a"), 0);
        await(() -> player.getState() == PlaybackStateCompat.STATE_PLAYING);

        MusicUtils.showSleepDialog(activity);
        // The dialog's root view is reached through its seekbar, so the lookups that follow stay
        // within this one dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar).getRootView();
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(2);
        // With progress 2, pressing OK schedules a stop two minutes ahead.
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(SleepScheduler.stopScheduled);

        // reopened while it runs: the countdown shows the time left, not the full two minutes
        Thread.sleep(1200);
        // The 1.2 s real sleep above puts the remaining time just under two minutes, which shows
        // as 1:59.
        MusicUtils.showSleepDialog(activity);
        View first = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar).getRootView();
        // Idling runs the dialog's posted work, so the label is filled and visible before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView firstLabel = first.findViewById(R.id.music_alarm_tv);
        assertEquals(View.VISIBLE, firstLabel.getVisibility());
        assertEquals(activity.getString(R.string.cancel_sleep_time) + " 1:59", firstLabel.getText().toString());

        // reopened again: the earlier countdown stops
        MusicUtils.showSleepDialog(activity);
        View second = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar).getRootView();
        // Three seconds of looper time would move a running countdown past 1:59, so an unchanged
        // first label shows that the first countdown is no longer running. The second label
        // differs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.cancel_sleep_time) + " 1:59", firstLabel.getText().toString());
        assertNotEquals(firstLabel.getText().toString(), ((TextView) second.findViewById(R.id.music_alarm_tv)).getText().toString());

        // OK with no minutes left stops playback at once
        ((SeekBar) second.findViewById(R.id.seekbar)).setProgress(0);
        // With zero minutes, OK pauses the player right away; await covers the time it takes to
        // reach the paused state.
        second.findViewById(R.id.ok).performClick();
        await(() -> player.isPaused());
    }

    @Test
    public void aCountdownWhoseLastTickIsSkippedStillEnds() {
        // Bare views without a dialog. The timer holds them only through weak references, and the
        // local variables keep them alive.
        TextView label = new TextView(MusicApp.appContext);
        View cancel = new View(MusicApp.appContext);
        cancel.setVisibility(View.GONE);
        // Set beforehand so the test can see the finishing timer clear the flag.
        SleepScheduler.stopScheduled = true;
        // ticks come at 2 s and 1 s left, none under one second
        MusicUtils.sleepTimer = new SleepTimer(new WeakReference<>(label), new WeakReference<>(cancel), 2000, 1000);
        MusicUtils.sleepTimer.start();
        // Three seconds of looper time run the 2 s countdown to its end even though no tick falls
        // under one second. Finishing clears the flag and the static sleepTimer, hides the label
        // and shows the cancel view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(SleepScheduler.stopScheduled);
        assertNull(MusicUtils.sleepTimer);
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.VISIBLE, cancel.getVisibility());
    }
}
