/*
 * Loads the songs of one user playlist from the playlist table, selected by the playlistId field
 * and ordered by descending row id. The id must be set through setPlaylistId or the field before
 * load. The same instance can be reused by changing the id between calls, as HomeSectionLoader
 * does. Each row becomes a LocalSong or a plain SongInfo depending on is_local, and local rows
 * whose file is missing are dropped.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import app.helper.ContentLoader;
import music.db.tables.PlaylistTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaylistSongLoader extends ContentLoader<List<SongInfo>> {
    public String playlistId;
    public PlaylistSongLoader(Context context) {
        super(context);
    }

    public void setPlaylistId(String id) {
        playlistId = id;
    }

    @Override
    public List<SongInfo> load() {
        // An empty or null id returns null rather than an empty list, so callers must handle both.
        String id = playlistId;
        List<SongInfo> songs = null;

        if (TextUtils.isEmpty(id)) {
            return null;
        }

        songs = new ArrayList<>();
        Cursor cursor = MusicApp.appContext.getContentResolver()
                .query(PlaylistTable.contentUri, null, "playlist_id = ?", new String[] {id}, "id desc");
        // A null cursor or zero rows leaves songs as an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            int idIdx = cursor.getColumnIndex("id");
            int titleIdx = cursor.getColumnIndex("title");
            int artistIdIdx = cursor.getColumnIndex("artist_id");
            int artistIdx = cursor.getColumnIndex("artist");
            int albumIdx = cursor.getColumnIndex("album");
            int albumIdIdx = cursor.getColumnIndex("album_id");
            int trackIdx = cursor.getColumnIndex("track_number");
            int pathIdx = cursor.getColumnIndex("song_url");
            int isLocalIdx = cursor.getColumnIndex("is_local");
            int typeIdx = cursor.getColumnIndex("type");
            int coverIdx = cursor.getColumnIndex("cover");
            int yUrlIdx = cursor.getColumnIndex("y_url");
            do {
                // The song id comes from the table's id column, not from a separate song_id
                // column.
                String songId = cursor.getString(idIdx);
                String title = cursor.getString(titleIdx);
                String artist = cursor.getString(artistIdx);
                String artistId = cursor.getString(artistIdIdx);
                String album = cursor.getString(albumIdx);
                long albumId = cursor.getLong(albumIdIdx);
                int trackNumber = cursor.getInt(trackIdx);
                String path = cursor.getString(pathIdx);
                boolean isLocal = cursor.getInt(isLocalIdx) == 1;
                String type = cursor.getString(typeIdx);
                String cover = cursor.getString(coverIdx);
                String yUrl = cursor.getString(yUrlIdx);

                SongInfo song;
                if (isLocal) {
                    song = new LocalSong();
                } else {
                    song = new SongInfo();
                }
                // 本地歌曲只有文件存在时才保留
                if (!TextUtils.isEmpty(path) && new File(path).exists() || !(song instanceof LocalSong)) {
                    song.setType(type);
                    song.setAlbumName(album);
                    song.setSongUrl(path);
                    song.setArtist(artist);
                    song.setSongId(songId);
                    song.setAlbumId(String.valueOf(albumId));
                    song.setTrackNumber(trackNumber);
                    song.setSongName(title);
                    song.setSongCover(cover);
                    song.setArtistId(artistId);
                    song.setYUrl(yUrl);
                    // The stored song_url serves as both the song URL and the download URL.
                    song.setDownloadUrl(path);
                    songs.add(song);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return songs;
    }
}
