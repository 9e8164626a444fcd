/*
 * Loads songs recorded in the downloaded table through the content resolver, turning each row into
 * a LocalSong and keeping only those whose file is still on disk. When that yields nothing, it
 * falls back to MusicUtils.getLocalSongs, whether the table is empty, every file is gone or
 * reading threw.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import app.core.MusicUtils;
import app.helper.ContentLoader;
import music.db.tables.DownloadedTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedSongLoader extends ContentLoader {

    /**
     * Public content URI of the downloaded table, the only source this loader queries.
     */
    public static final Uri DOWNLOADED_URI = DownloadedTable.contentUri;
    public DownloadedSongLoader(Context context) {
        super(context);
    }

    @Override
    public Object load() {
        List<SongInfo> songs = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The query goes through MusicApp.appContext rather than the context given to the
            // constructor.
            cursor = MusicApp.appContext.getContentResolver().query(DOWNLOADED_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                List<SongInfo> downloadedSongs = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Every downloaded row becomes a LocalSong, and it is kept only when its song
                    // url is non-empty and that file exists.
                    SongInfo song = new LocalSong();
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    song.setSongName(title);
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                    song.setSongUrl(path);
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow("artistName"));
                    song.setArtist(artist);
                    String album = cursor.getString(cursor.getColumnIndexOrThrow("albumName"));
                    song.setAlbumName(album);
                    // The integer id column is turned into a string, since setSongId takes a
                    // String.
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    song.setSongId(String.valueOf(id));
                    String cover = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                    song.setSongCover(cover);
                    if (!TextUtils.isEmpty(song.getSongUrl())) {
                        File file = new File(song.getSongUrl());
                        if (file.exists()) {
                            downloadedSongs.add(song);
                        }
                    }
                }
                // Songs are copied into the result only after the whole cursor is read. An
                // exception partway through therefore leaves the result empty and triggers the
                // fallback below.
                songs.addAll(downloadedSongs);

                String message = "pre downloader size: " + downloadedSongs.size();
            }
        } catch (Throwable e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty result here covers a null cursor, zero rows, no existing files, or a caught
        // Throwable.
        if (songs.size() <= 0) {
            songs = MusicUtils.getLocalSongs(MusicApp.appContext);
        }
        return songs;
    }
}
