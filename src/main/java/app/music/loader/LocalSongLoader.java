/*
 * Queries the device's MediaStore audio table and turns each row whose DATA path points to an
 * existing file into a LocalSong with title, artist, album, ids, track and year. The public
 * selection, selectionArgs, sortOrder and projection fields shape the query and must be set before
 * load. The result is null when storage read permission is denied or any Throwable is thrown. It
 * is an empty list when the cursor is null or has no rows, and otherwise the filtered list.
 */
package app.music.loader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;

import androidx.core.content.ContextCompat;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.model.LocalSong;

import app.helper.ContentLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地歌曲加载
 */
public class LocalSongLoader extends ContentLoader<List<SongInfo>> {
    public String selection = null;
    public String sortOrder = null;
    public String[] selectionArgs = null;
    /**
     * Every column that load reads must be listed here, since getColumnIndex returns -1 for a
     * column absent from the projection.
     */
    public String[] projection = new String[]{
            BaseColumns._ID, AudioColumns.TITLE, AudioColumns.ARTIST,
            AudioColumns.ALBUM, AudioColumns.ALBUM_ID,
            AudioColumns.ARTIST_ID, AudioColumns.TRACK,
            AudioColumns.DATA, AudioColumns.DURATION, AudioColumns.YEAR, AudioColumns.COMPOSER

    };
    public LocalSongLoader(Context context) {
        super(context);
    }

    @Override
    public List<SongInfo> load() {
        List<SongInfo> songs = null;
        Cursor cursor = null;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The list is created before the query, so a cursor with no rows still returns an
                // empty list rather than null.
                songs = new ArrayList<>();
                // 通过 ContentResolver 查询本地音乐文件
                cursor = context.getContentResolver().query(
                        Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, sortOrder);

                // moveToFirst positions on the first row, so the do-while reads it before
                // advancing. It returns false for an empty result, which skips the loop.
                if (cursor != null && cursor.moveToFirst()) {
                    int colId = cursor.getColumnIndex(BaseColumns._ID);
                    int colTitle = cursor.getColumnIndex(AudioColumns.TITLE);
                    int colArtist = cursor.getColumnIndex(AudioColumns.ARTIST);
                    int colAlbum = cursor.getColumnIndex(AudioColumns.ALBUM);
                    int colAlbumId = cursor.getColumnIndex(AudioColumns.ALBUM_ID);
                    int colTrack = cursor.getColumnIndex(AudioColumns.TRACK);
                    int colPath = cursor.getColumnIndex(AudioColumns.DATA);
                    int colYear = cursor.getColumnIndex(AudioColumns.YEAR);
                    int colArtistId = cursor.getColumnIndex(AudioColumns.ARTIST_ID);

                    do {
                        long id = cursor.getLong(colId);
                        String title = cursor.getString(colTitle);
                        String artist = cursor.getString(colArtist);
                        String album = cursor.getString(colAlbum);
                        long albumId = cursor.getLong(colAlbumId);
                        int track = cursor.getInt(colTrack);
                        String path = cursor.getString(colPath);
                        // YEAR is read as a string and only copied when non-null.
                        String year = cursor.getString(colYear);
                        long artistId = cursor.getLong(colArtistId);

                        // a row with a null DATA column has no file and is skipped
                        if (path != null && new File(path).exists()) {
                            SongInfo song = new LocalSong();
                            if (album != null) {
                                song.setAlbumName(album);
                            }
                            if (path != null) {
                                song.setSongUrl(path);
                            }
                            if (artist != null) {
                                song.setArtist(artist);
                            }
                            // Numeric ids are stored as strings; for example, MediaStore id 42
                            // becomes "42".
                            song.setSongId(String.valueOf(id));
                            song.setAlbumId(String.valueOf(albumId));
                            song.setTrackNumber(track);
                            song.setSongName(title);
                            if (year != null) {
                                song.setYear(year);
                            }
                            song.setArtistId(String.valueOf(artistId));
                            songs.add(song);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor == null) {
                    // Returning inside try still runs the finally block, and its cursor check
                    // keeps it from closing a null cursor.
                    return Collections.emptyList();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, including one partway through the rows, discards the songs already
            // collected and returns null.
            songs = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }
}
