/*
 * Defines the playlistlists table, one row per user playlist, with text id and name columns that
 * MusicQueries uses to look up, list and delete playlists.
 */
package music.db.tables;

import android.net.Uri;

import java.util.Map;

import music.db.helper.TableBase;

public class PlaylistListTable extends TableBase {
    public static final Uri contentUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/playlistlists");
    @Override public void defineColumns(Map<String, String> map) {
        map.put("id", "text");
        map.put("name", "text");
    }

    @Override public String getTableName() {
        return "playlistlists";
    }
}
