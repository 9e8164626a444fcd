/*
 * Checks the app's song services against a local StandInServer under Robolectric: catalog search
 * with paging, top songs, play-URL and lyric lookups, and the empty results that callers get for
 * unknown ids or a stopped server. Before each test, setUp gives it a fresh event bus and a new
 * server, points the app at that server and resets SongSearch. As a result, the first SongSearch
 * call in a test opens a new session. Audio URLs the services return are compared against the one
 * tone file under the server's base URL.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lzx.musiclibs.provider.SongInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.StartLauncher;

@RunWith(RobolectricTestRunner.class)
public class MusicServicesTest {
    private StandInServer server;
    /**
     * URL of the server's tone file, which the play and download URLs returned by the services
     * must equal.
     */
    private String audio;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        audio = server.baseUrl + "/files/tone.wav";
        StartLauncher.pointAppAt(server);
        SongSearch.initNetwork();
        // Clearing the static session makes the paging test's first SongSearch call open a new
        // session rather than continue one left by an earlier test.
        SongSearch.searchSession = null;
    }

    @After
    public void tearDown() {
        // Runs after every test, including the one that stops the server itself partway through.
        server.stop();
    }

    /**
     * Maps songs to their names in list order, so a whole result page can be checked with one
     * assertEquals.
     */
    private static List<String> titles(List<SongInfo> songs) {
        List<String> titles = new ArrayList<>();
        for (SongInfo song : songs) {
            titles.add(song.getSongName());
        }
        return titles;
    }

    @Test
    public void eachEngineSearchesTheCatalogPageByPage() {
        List<SongInfo> songs = SongApi.searchSongs("morning", 0);
        assertEquals(List.of("Morning Light", "Morning Rain", "Mountain Morning"), titles(songs));
        assertEquals(audio, songs.get(0).getSongUrl());
        assertEquals(audio, songs.get(0).getDownloadUrl());
        // Offset 50 is past the three "morning" matches, so the page is empty rather than null;
        // null is what a failed request gives, as the last test shows.
        assertEquals(0, SongApi.searchSongs("morning", 50).size());

        List<SongInfo> kuwo = LyricsApi.fetchSongs("night", 0);
        assertEquals(List.of("Night Drive"), titles(kuwo));
        assertEquals("kuwo_music", kuwo.get(0).getType());
        // Asking past the single "night" match gives an empty list, not null.
        assertEquals(0, LyricsApi.fetchSongs("night", 1).size());

        // the first page opens a search session, the next call continues it
        assertEquals(List.of("Morning Light", "Morning Rain"), titles(SongSearch.searchSongs("morning")));
        // This second identical query continues the static session from the two songs already
        // returned, instead of starting over.
        List<SongInfo> next = SongSearch.searchSongs("morning");
        assertEquals(List.of("Mountain Morning"), titles(next));
        // Session results also carry a watch page URL under the server's base URL.
        assertEquals(server.baseUrl + "/watch/1005", next.get(0).getYUrl());
    }

    @Test
    public void lyricApiSearchStopsAtItsHiddenHeaderName() {
        // its header names are hidden strings: the empty name stops the request before it leaves
        assertNull(LyricApi.searchSongs("morning", 10));
        assertEquals("", LyricApi.fetchLyric("1001"));
    }

    @Test
    public void topSongsComeFromTheServiceAndTheBundledAsset() throws Exception {
        // Five recommendations come from the server, and the bundled topsong.json asset also holds
        // five.
        assertEquals(5, SongApi.fetchRecommendations(0).size());
        // The asset is read whole as UTF-8 text and handed to SongApi.parseSongs as a JSONObject.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("topsong.json")) {
            List<SongInfo> bundled = SongApi.parseSongs(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            assertEquals(5, bundled.size());
            assertEquals("top1", bundled.get(0).getSongId());
            assertEquals("Summer Breeze", bundled.get(0).getSongName());
        }
    }

    @Test
    public void playUrlLookupsAnswerTheSongsUrl() {
        assertEquals(audio, LyricsApi.getPlayUrl("1002"));
        SongInfo song = new SongInfo();
        song.setSongId("1003");
        assertEquals(audio, LyricApi.fetchPlayUrl(song));
        assertEquals(audio, RemoteLookup.fetchSearchResult("1004"));
        // Both watch-page lookups resolve the same page to the tone file's URL.
        assertEquals(audio, SongSearch.queryFirstResult(server.baseUrl + "/watch/1001"));
        assertEquals(audio, SongSearch.queryFirstEntry(server.baseUrl + "/watch/1001"));
        // The lyric text begins with a timed line in [mm:ss.xx] form.
        assertTrue(LyricsApi.fetchLyric("1001").startsWith("[00:00.00]Morning light"));
    }

    @Test
    public void unknownIdsAndAFailingServerGiveTheCallersEmptyResult() {
        // Unknown ids give "" from getPlayUrl and queryFirstResult but null from
        // fetchSearchResult, so each caller must check for its own kind of empty value.
        assertEquals("", LyricsApi.getPlayUrl("9999"));
        assertNull(RemoteLookup.fetchSearchResult("9999"));
        assertEquals("", SongSearch.queryFirstResult(server.baseUrl + "/watch/9999"));
        // From here every request fails to connect: list calls give null and string lookups give
        // "".
        server.stop();
        assertNull(SongApi.searchSongs("morning", 0));
        assertNull(SongApi.fetchRecommendations(0));
        assertNull(LyricsApi.fetchSongs("night", 0));
        assertEquals("", LyricsApi.getPlayUrl("1002"));
        assertEquals("", LyricsApi.fetchLyric("1001"));
        assertNull(SongSearch.searchSongs("morning"));
    }
}
