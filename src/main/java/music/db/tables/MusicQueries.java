/*
 * Reads and changes playlist data through the app-wide context's content resolver. The app's own
 * playlistlists table is checked by name, deleted from by id and listed in full, while MediaStore
 * playlist members are turned into LocalSong objects. The shared audioProjection fixes which
 * MediaStore columns the member query returns. No state is kept between calls, and each query
 * method closes its cursor before returning its result.
 */
package music.db.tables;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.SongResult;

public class MusicQueries {
    public static final String[] audioProjection;

    static {
        String[] playlistProjection = {"name", "_id"};
        // Eight MediaStore columns; loadPlaylistSongs reads all of them except ARTIST_ID.
        audioProjection = new String[]{
                MediaStore.Audio.Playlists.Members.AUDIO_ID,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.ARTIST_ID,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.DATA,
        };
    }

    /**
     * Check Playlist name is exist
     */
    public static boolean hasPlaylistName(String playlist_name) {
        // Exact match on the name column: a null cursor or zero rows both give false, and the
        // finally block closes the cursor even after the early return.
        Cursor cursor = MusicApp.appContext.getContentResolver().query(PlaylistListTable.contentUri, null, "name=?", new String[]{playlist_name}, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * delete playlist of user generated
     *
     * @param playlist_id playlist_id
     */
    public static void deletePlaylist(String playlist_id) {
        // Removes playlistlists rows whose id text column equals playlist_id, not rows matched on
        // the helper's _id key. Only this table is touched.
        MusicApp.appContext.getContentResolver().delete(PlaylistListTable.contentUri, "id= ?", new String[]{playlist_id});
    }

    /**
     * Loads the songs of a MediaStore playlist whose files still exist.
     *
     * @param playlistId id of the MediaStore playlist
     * @return the songs, or null when the id is 0 or storage may not be read
     */
    public static List<SongInfo> loadPlaylistSongs(long playlistId) {
        if (playlistId == 0) return null;
        @SuppressLint("InlinedApi") final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);

        int permission = ContextCompat.checkSelfPermission(MusicApp.appContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<SongInfo> tracks = new ArrayList<>();
        // Rows come with the highest play_order first. A null cursor or zero rows both leave
        // tracks empty, so the caller gets an empty list, not null.
        final Cursor cursor = MusicApp.appContext.getContentResolver().query(uri, audioProjection, "",
                null, "play_order desc");

        //noinspection TryFinallyCanBeTryWithResources
        try {
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    // List is empty
                } else {
                    // Falls back to _id when the member AUDIO_ID column is missing from the
                    // cursor, so the song id still comes from an id column.
                    int audioIdColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
                    if(audioIdColumn == -1){
                        audioIdColumn = cursor.getColumnIndex(BaseColumns._ID);
                    }
                    int titleColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
                    int artistColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
                    int albumColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
                    int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                    int trackNumberColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TRACK);
                    int urlColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                    do {
                        long id = cursor.getLong(audioIdColumn);
                        String name = cursor.getString(titleColumn);
                        String artist = cursor.getString(artistColumn);
                        String album = cursor.getString(albumColumn);
                        long albumId = cursor.getLong(albumIdColumn);
                        int trackNumber = cursor.getInt(trackNumberColumn);
                        String url = cursor.getString(urlColumn);
                        // skip entries whose file is gone
                        if (TextUtils.isEmpty(url) || !new File(url).exists()) continue;
                        // Each kept row becomes a new LocalSong, with the numeric song and album
                        // ids stored as strings.
                        final SongInfo track = new LocalSong();
                        track.setAlbumName(album);
                        track.setSongUrl(url);
                        track.setArtist(artist);
                        track.setSongId(String.valueOf(id));
                        track.setAlbumId(String.valueOf(albumId));
                        track.setTrackNumber(trackNumber);
                        track.setSongName(name);
                        tracks.add(track);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Returns null when the provider gives no cursor; otherwise returns every playlist row,
     * possibly none, as a SongResult with the playlist's id and name.
     */
    public static List<SongResult> getAllPlaylists() {
        final Cursor cursor = MusicApp.appContext.getContentResolver().query(PlaylistListTable.contentUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        List<SongResult> playlistResults = new ArrayList<>();
        while (cursor.moveToNext()) {
            SongResult playlist = new SongResult();
            // getColumnIndexOrThrow throws IllegalArgumentException when the returned rows lack an
            // id or name column.
            playlist.playlistId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            playlist.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // Each entry gets type 4 plus playlistId and name; no other SongResult field is set
            // here.
            playlist.type = 4;
            playlistResults.add(playlist);
        }
        cursor.close();

        return playlistResults;
    }

}
