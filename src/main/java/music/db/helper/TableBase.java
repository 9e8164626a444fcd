/*
 * Base for table definitions: subclasses give a name and column types, which the database helper
 * reads, and get a content URI built from the name.
 */
package music.db.helper;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TableBase implements BaseColumns {
    public LinkedHashMap<String, String> columns = new LinkedHashMap<>();

    public abstract void defineColumns(Map<String, String> map);

    public abstract String getTableName();

    public Uri cachedUri = null;

    /**
     * Parsed on the first call and kept in cachedUri; later calls return that same object.
     */
    public Uri getUri() {
        if (cachedUri == null) {
            cachedUri = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/" + getTableName());
        }
        return cachedUri;
    }
}
