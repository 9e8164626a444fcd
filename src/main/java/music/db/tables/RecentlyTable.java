/*
 * Defines the recently table with the same twelve columns, in the same order and with the same
 * types, as the fav table: ids, title, artist, album, path, type, cover and y_url as text, and
 * track_number, is_local and time as int. Only the table name and URI differ.
 */
package music.db.tables;

import android.net.Uri;

import java.util.Map;

import music.db.helper.TableBase;

public class RecentlyTable extends TableBase {
    public static final Uri contentUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/recently");
    @Override public String getTableName() {
        return "recently";
    }

    @Override public void defineColumns(Map<String, String> map) {
        map.put("song_id", "text");
        map.put("title", "text");
        map.put("artist", "text");
        map.put("album", "text");
        map.put("album_id", "text");
        map.put("track_number", "int");
        map.put("song_path", "text");
        map.put("is_local", "int");
        map.put("time", "int");
        map.put("type", "text");
        map.put("cover", "text");
        map.put("y_url", "text");
    }
}
