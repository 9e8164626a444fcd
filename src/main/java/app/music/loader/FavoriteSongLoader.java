/*
 * Reads every row of the favorites table, newest first by its time column, and maps each to a
 * SongInfo, using LocalSong when is_local is 1. No file-existence check is made here, so every row
 * becomes a song whether or not its path exists.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import app.helper.ContentLoader;
import music.db.tables.FavTable;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSongLoader extends ContentLoader {
    public FavoriteSongLoader(Context context, int count) {
        super(context);
    }
    @Override
    public Object load() {
        // Queries through MusicApp.appContext, not the constructor's context. A null cursor makes
        // load return null, while an empty table gives an empty list.
        Cursor cursor = MusicApp.appContext.getContentResolver().query(FavTable.contentUri, null, null, null, "time desc ");
        List<SongInfo> songs = null;
        if (cursor != null) {
            songs = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Any is_local value other than 1 yields a plain SongInfo instead of a LocalSong.
                boolean isLocal = cursor.getInt(cursor.getColumnIndexOrThrow("is_local")) == 1;
                SongInfo song;
                if (isLocal) {
                    song = new LocalSong();
                } else {
                    song = new SongInfo();
                }
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
                song.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
                song.setTrackNumber(cursor.getInt(cursor.getColumnIndexOrThrow("track_number")));
                song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow("song_path")));
                song.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("song_id")));
                song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
                song.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }
}
