/*
 * Defines the suggesion table with one text column, suggestion, beside the helper's _id key.
 */
package music.db.tables;

import android.net.Uri;

import java.util.Map;

import music.db.helper.TableBase;

public class SuggestionTable extends TableBase {
    public static final Uri contentUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/suggesion");
    /**
     * Returns the static URI directly, skipping the base class cache, so cachedUri stays null;
     * both URIs hold the same string.
     */
    @Override public Uri getUri() {
        return contentUri;
    }

    @Override public void defineColumns(Map<String, String> map) {
        map.put("suggestion", "text");
    }

    @Override public String getTableName() {
        return "suggesion";
    }
}
