/*
 * Assembles the home screen's list of SongResult sections in a fixed order: local music,
 * downloads, each user playlist, recently played, then favorites. Each built-in section is added
 * only when it has at least one song, while playlists are added even with no songs. It owns one
 * PlaylistSongLoader, reused for every playlist by resetting its id before each load, and a
 * LocalSongLoader for device media. Section names come from string resources, and each section
 * gets a numeric type tag.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import app.helper.ContentLoader;
import app.core.MusicUtils;
import app.model.SongResult;
import music.db.tables.FavTable;
import music.db.tables.MusicQueries;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面加载
 */
public class HomeSectionLoader extends ContentLoader {
    /**
     * Shared across all playlists in load. Its playlistId is overwritten for each entity, so
     * afterwards it holds the last playlist's id.
     */
    public PlaylistSongLoader playlistLoader;
    public LocalSongLoader localSongLoader;
    public HomeSectionLoader(Context context) {
        super(context);
        playlistLoader = new PlaylistSongLoader(context);
        localSongLoader = new LocalSongLoader(context);
    }

    @Override
    public Object load() {
        List<SongResult> folders = new ArrayList<>();
        // May return null when storage permission is missing or the query throws, hence the null
        // check.
        List<SongInfo> localSongs = localSongLoader.load();
        if (localSongs != null && localSongs.size() > 0) {
            SongResult result = new SongResult();
            // The type values differ per section (7, 5, 4, 2, 3).
            result.type = 7;
            result.name = MusicApp.appContext.getString(R.string.local_music);
            result.songs = localSongs;
            folders.add(result);
        }


        // The downloads section comes from MusicUtils.getLocalSongs, not from
        // DownloadedSongLoader. It is marked selected whenever MusicUtils reports a new-song count
        // above zero.
        ArrayList<SongInfo> downloadedSongs = MusicUtils.getLocalSongs(MusicApp.appContext);
        if (downloadedSongs != null && downloadedSongs.size() > 0) {
            SongResult result = new SongResult();
            result.type = 5;
            result.name = MusicApp.appContext.getString(R.string.downloads);
            result.songs = downloadedSongs;
            result.setSelected(MusicUtils.getNewSongCount() > 0);
            folders.add(result);
        }



        // 自定义歌单
        List<SongResult> result = MusicQueries.getAllPlaylists();
        if (result != null) {
            // Each playlist's id is used for the song query. An entity can end up with null songs
            // when its id is empty.
            for (SongResult entity : result) {
                // setPlaylistId must come before load, because the loader reads playlistId at call
                // time.
                playlistLoader.setPlaylistId(entity.playlistId);
                entity.songs = playlistLoader.load();
                entity.type = 4;
                folders.add(entity);
            }
        }

        List<SongInfo> recent = MusicUtils.getRecentSongs();
        if (recent != null && recent.size() > 0) {
            SongResult entity = new SongResult();
            entity.type = 2;
            entity.name = MusicApp.appContext.getString(R.string.recently_played);
            entity.songs = recent;
            folders.add(entity);
        }

        Cursor cursor = MusicApp.appContext.getContentResolver().query(FavTable.contentUri, null, null, null, "time desc");
        List<SongInfo> favSongs = null;
        // With zero rows favSongs stays null and the favorites section is skipped. The cursor is
        // still closed below.
        if (cursor != null && cursor.getCount() > 0) {
            favSongs = new ArrayList<>();
            while (cursor.moveToNext()) {
                boolean isLocal = cursor.getInt(cursor.getColumnIndexOrThrow("is_local")) == 1;
                SongInfo song;
                if (isLocal) {
                    song = new LocalSong();
                } else {
                    song = new SongInfo();
                }
                song.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("song_id")));
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                song.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow("song_path")));
                song.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
                song.setYUrl(cursor.getString(cursor.getColumnIndexOrThrow("y_url")));
                // The download URL is set from the same song_path column as the song URL.
                song.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("song_path")));
                // 本地歌曲只有文件存在时才保留
                if (!TextUtils.isEmpty(song.getSongUrl()) && new File(song.getSongUrl()).exists() || !(song instanceof LocalSong)) {
                    favSongs.add(song);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (favSongs != null && favSongs.size() > 0) {
            SongResult favs = new SongResult();
            favs.type = 3;
            favs.name = MusicApp.appContext.getString(R.string.favorites);
            favs.songs = favSongs;
            folders.add(favs);
        }
        return folders;
    }
}
