/*
 * Defines the Downloaded table: text columns for a song's id, path, title, image, artistName and
 * albumName, plus an int column named new. The text id is separate from the helper's own _id key,
 * and contentUri matches getUri's result.
 */
package music.db.tables;

import android.net.Uri;

import java.util.Map;

import music.db.helper.TableBase;

public class DownloadedTable extends TableBase {
    public static final Uri contentUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/Downloaded");
    @Override public String getTableName() {
        return "Downloaded";
    }

    @Override public void defineColumns(Map<String, String> map) {
        map.put("id", "text");
        map.put("path", "text");
        map.put("title", "text");
        map.put("image", "text");
        map.put("artistName", "text");
        map.put("albumName", "text");
        map.put("new", "int");
    }
}
