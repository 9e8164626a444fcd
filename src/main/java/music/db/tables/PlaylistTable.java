/*
 * Defines the playlist table, each row tying a song's id, title, album, artist, song_url, cover
 * and y_url to a playlist through the playlist_id column. Every column is text except is_local,
 * which is int, so track_number is stored as text here. contentUri matches getUri's result.
 */
package music.db.tables;

import android.net.Uri;

import java.util.Map;

import music.db.helper.TableBase;

public class PlaylistTable extends TableBase {
    public static final Uri contentUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/playlist");
    @Override public String getTableName() {
        return "playlist";
    }

    @Override public void defineColumns(Map<String, String> map) {
        map.put("album", "text");
        map.put("song_url", "text");
        map.put("is_local", "int");
        map.put("id", "text");
        map.put("album_id", "text");
        map.put("track_number", "text");
        map.put("title", "text");
        map.put("playlist_id", "text");
        map.put("artist_id", "text");
        map.put("type", "text");
        map.put("cover", "text");
        map.put("artist", "text");
        map.put("y_url", "text");
    }
}
