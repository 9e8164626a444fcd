/*
 * Exercises the music database through the app's ContentResolver and the MusicUtils and
 * MusicQueries helpers under Robolectric. It covers saving and deleting a favourite by id, and a
 * user playlist with its songs and its deletion. It also covers recent songs with a missing local
 * file filtered out, and downloaded songs read back as LocalSong with a new-song count.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import app.model.SongResult;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import music.db.tables.DownloadedTable;
import music.db.tables.MusicQueries;
import music.db.tables.PlaylistListTable;
import music.db.tables.PlaylistTable;
import music.db.tables.RecentlyTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicDataTest {
    /**
     * Raw rows are inserted and read through this resolver, using the tables' content uris.
     */
    private final ContentResolver resolver = MusicApp.appContext.getContentResolver();

    private static SongInfo remote(String id, String title) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName(title);
        song.setArtist("artist " + id);
        song.setType("kuwo_music");
        song.setSongUrl("http://127.0.0.1/files/" + id + ".mp3");
        return song;
    }

    @Test
    public void favouritesRoundTrip() {
        SongInfo song = remote("7", "Seven");
        assertFalse(MusicUtils.isSongSaved("7"));
        // saveSong, isSongSaved and deleteSongById are all keyed by the song id, so the three
        // calls must agree on "7".
        MusicUtils.saveSong(song);
        assertTrue(MusicUtils.isSongSaved("7"));
        MusicUtils.deleteSongById("7");
        assertFalse(MusicUtils.isSongSaved("7"));
    }

    @Test
    public void aUserPlaylistHoldsItsSongsUntilDeleted() {
        ContentValues playlist = new ContentValues();
        playlist.put("id", "42");
        playlist.put("name", "Road trip");
        // The playlist row is written straight through the provider with id 42, and each song is
        // linked to it by that id.
        resolver.insert(PlaylistListTable.contentUri, playlist);
        MusicUtils.insertPlaylistSong(remote("1", "One"), "42");
        MusicUtils.insertPlaylistSong(remote("2", "Two"), "42");

        assertTrue(MusicQueries.hasPlaylistName("Road trip"));
        List<SongResult> playlists = MusicQueries.getAllPlaylists();
        assertEquals(1, playlists.size());
        assertEquals("42", playlists.get(0).playlistId);
        assertEquals("Road trip", playlists.get(0).name);
        // Songs are selected by playlist_id with no sort order, and the test expects the first row
        // to be the first song inserted, keeping its title and source type.
        try (Cursor songs = resolver.query(PlaylistTable.contentUri, null, "playlist_id = ?", new String[]{"42"}, null)) {
            assertEquals(2, songs.getCount());
            songs.moveToFirst();
            assertEquals("One", songs.getString(songs.getColumnIndexOrThrow("title")));
            assertEquals("kuwo_music", songs.getString(songs.getColumnIndexOrThrow("type")));
        }
        // a MediaStore playlist is not read without the storage permission
        assertNull(MusicQueries.loadPlaylistSongs(5));

        // Deleting by id must also clear the name lookup and the playlist list entry.
        MusicQueries.deletePlaylist("42");
        assertFalse(MusicQueries.hasPlaylistName("Road trip"));
        assertTrue(MusicQueries.getAllPlaylists().isEmpty());
    }

    @Test
    public void recentAndDownloadedSongsComeBackAsTheyWereStored() throws Exception {
        SongInfo played = remote("9", "Nine");
        ContentValues recent = new ContentValues();
        recent.put("song_id", played.getSongId());
        recent.put("title", played.getSongName());
        recent.put("song_path", played.getSongUrl());
        recent.put("type", played.getType());
        recent.put("is_local", 0);
        recent.put("time", 1);
        resolver.insert(RecentlyTable.contentUri, recent);
        // This row has no title or type; only its id, path, local flag and time are given.
        ContentValues gone = new ContentValues();
        gone.put("song_id", "10");
        gone.put("song_path", "/nowhere/10.mp3");
        gone.put("is_local", 1);
        gone.put("time", 2);
        resolver.insert(RecentlyTable.contentUri, gone);

        // a local file that no longer exists is left out; the remote song keeps its type and url
        List<SongInfo> songs = MusicUtils.getRecentSongs();
        assertEquals(1, songs.size());
        assertFalse(songs.get(0) instanceof LocalSong);
        assertEquals("kuwo_music", songs.get(0).getType());
        assertEquals(played.getSongUrl(), songs.get(0).getSongUrl());

        // Unlike the recent row's path, this file exists on disk, so the downloaded row comes back
        // as a LocalSong with that path.
        File file = File.createTempFile("song", ".mp3");
        ContentValues download = new ContentValues();
        download.put("id", "11");
        download.put("path", file.getPath());
        download.put("title", "Eleven");
        // A new value of 1 marks the row as new, which getNewSongCount is expected to report as
        // one.
        download.put("new", 1);
        resolver.insert(DownloadedTable.contentUri, download);
        List<SongInfo> local = MusicUtils.getLocalSongs(MusicApp.appContext);
        assertEquals(1, local.size());
        assertTrue(local.get(0) instanceof LocalSong);
        assertEquals(file.getPath(), local.get(0).getSongUrl());
        assertEquals(1, MusicUtils.getNewSongCount());
    }
}
