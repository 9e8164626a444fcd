/*
 * Runs TitleLyricTask and MusicUtils.resolveSongUrl against a test HTTP server under Robolectric.
 * It checks that a lyric is fetched, cached and shown, and that an unknown lyric shows the
 * no-lyrics label. It also checks that a resolved song gets the server's file url, while a failed
 * one posts a toast and a sticky PlayerUpdateEvent.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.async.task.TaskRunner;
import app.event.PlayerUpdateEvent;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import me.wcy.lrcview.LrcView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LyricsAndUrlsTest {
    private StandInServer server;

    /**
     * Records what the task hands to the view, so assertions can read the lyric text and the label
     * after the task ends.
     */
    static class RecordingLrcView extends LrcView {
        String lyric;
        String label;

        RecordingLrcView() {
            super(MusicApp.appContext, null);
        }

        @Override
        public void loadLrc(String lrcText) {
            lyric = lrcText;
            super.loadLrc(lrcText);
        }

        @Override
        public void setLabel(String label) {
            this.label = label;
            super.setLabel(label);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and the lyric and lookup endpoints are pointed at that
        // server's /kw and /lookup paths.
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        LyricsApi.baseUrl = server.baseUrl + "/kw";
        RemoteLookup.apiUrl = server.baseUrl + "/lookup";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The loading view turning GONE counts as the task's end. The loop sleeps and advances the
     * main looper in 20 ms steps so posted results run, and gives up after 10 seconds.
     */
    private RecordingLrcView runLyricTask(String id) throws InterruptedException {
        RecordingLrcView lrcView = new RecordingLrcView();
        View loading = new View(MusicApp.appContext);
        TitleLyricTask task = new TitleLyricTask(id, new WeakReference<LrcView>(lrcView), new WeakReference<>(loading));
        TaskRunner.execute(task);
        long end = System.currentTimeMillis() + 10000;
        while (loading.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return lrcView;
    }

    @Test
    public void aLyricIsFetchedCachedAndShown() throws Exception {
        RecordingLrcView first = runLyricTask("1002");
        assertTrue(first.lyric.startsWith("[00:00.00]Driving through the night"));

        // the second run reads the cache, without the server
        server.stop();
        // Only the trimmed text is compared, so whitespace differences between the fetched and the
        // cached lyric are allowed.
        RecordingLrcView second = runLyricTask("1002");
        assertEquals(first.lyric.trim(), second.lyric.trim());

        // An id the server does not know must leave the lyric null and set the no-lyrics label
        // instead.
        RecordingLrcView none = runLyricTask("9999");
        assertNull(none.lyric);
        assertEquals(MusicApp.appContext.getString(R.string.tips_no_lyrics_found), none.label);
    }

    @Test
    public void songUrlsAreResolvedPerSourceOrTheFailureIsShown() {
        SongInfo kuwo = new SongInfo();
        kuwo.setSongId("1004");
        kuwo.setType("kuwo_music");
        assertTrue(MusicUtils.resolveSongUrl(kuwo));
        // A kuwo song resolves to the server's file url, which is used both for playing and for
        // downloading.
        assertEquals(server.baseUrl + "/files/tone.wav", kuwo.getSongUrl());
        assertEquals(kuwo.getSongUrl(), kuwo.getDownloadUrl());

        SongInfo soundcloud = new SongInfo();
        soundcloud.setSongId("9999");
        soundcloud.setType("soundc_music");
        assertFalse(MusicUtils.resolveSongUrl(soundcloud));
        // Idling the main looper runs whatever resolveSongUrl posted there before the toast and
        // the sticky event are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicApp.appContext.getString(R.string.get_song_url_faild), ShadowToast.getTextOfLatestToast());
        PlayerUpdateEvent event = EventBus.getDefault().getStickyEvent(PlayerUpdateEvent.class);
        assertFalse(event.loading);
        assertEquals("9999", event.song.getSongId());
    }
}
