/*
 * Defines the theme_local table with a text file_path column and an int id column, beside the
 * helper's own _id key.
 */
package music.db.tables;

import android.net.Uri;

import java.util.Map;

import music.db.helper.TableBase;

public class ThemeLocalTable extends TableBase {
    public static final Uri contentUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/theme_local");

    /**
     * Returns the static contentUri instead of the cached URI built from the name; both hold the
     * same string.
     */
    @Override public Uri getUri() {
        return contentUri;
    }

    @Override public void defineColumns(Map<String, String> map) {
        map.put("file_path", "text");
        map.put("id", "int");
    }

    @Override public String getTableName() {
        return "theme_local";
    }
}
