/*
 * Defines the searchHistory table: a text name column and an int time column after the helper's
 * _id key. contentUri matches what getUri builds from the name.
 */
package music.db.tables;

import android.net.Uri;

import java.util.Map;

import music.db.helper.TableBase;

public class SearchHistoryTable extends TableBase {
    public static final Uri contentUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/searchHistory");
    @Override public String getTableName() {
        return "searchHistory";
    }

    @Override public void defineColumns(Map<String, String> map) {
        map.put("name", "text");
        map.put("time", "int");
    }
}
