/*
 * Checks the app's content provider through a ContentResolver. Rows inserted into the playlist and
 * search history tables read back. Update and delete by selection each touch one row and leave the
 * other table alone. A path naming no table is refused with IllegalArgumentException.
 */
package music.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import music.db.tables.PlaylistListTable;
import music.db.tables.SearchHistoryTable;

@RunWith(RobolectricTestRunner.class)
public class MusicBoxProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private void insertPlaylist(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        // insert must return a Uri for the new row.
        assertNotNull(resolver.insert(PlaylistListTable.contentUri, values));
    }

    private String names(Uri uri, String order) {
        // Joins the name column of every row, each name followed by ';', so rock then jazz gives
        // rock;jazz;. The try block closes the cursor.
        StringBuilder names = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, null, null, null, order)) {
            while (cursor.moveToNext()) {
                names.append(cursor.getString(cursor.getColumnIndexOrThrow("name"))).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void tablesKeepRowsThroughTheProvider() {
        insertPlaylist("1", "rock");
        insertPlaylist("2", "jazz");
        ContentValues search = new ContentValues();
        search.put("name", "hello");
        search.put("time", 5);
        resolver.insert(SearchHistoryTable.contentUri, search);

        // Ordering by _id ASC gives the rows in the order they were inserted.
        assertEquals("rock;jazz;", names(PlaylistListTable.contentUri, "_id ASC"));
        assertEquals("hello;", names(SearchHistoryTable.contentUri, null));

        ContentValues rename = new ContentValues();
        rename.put("name", "blues");
        // Each statement must report exactly one row: jazz becomes blues, then rock is deleted,
        // which leaves only blues.
        assertEquals(1, resolver.update(PlaylistListTable.contentUri, rename, "id=?", new String[]{"2"}));
        assertEquals(1, resolver.delete(PlaylistListTable.contentUri, "name=?", new String[]{"rock"}));
        assertEquals("blues;", names(PlaylistListTable.contentUri, null));
        // The search history row is unchanged by the playlist edits.
        assertEquals("hello;", names(SearchHistoryTable.contentUri, null));
    }

    @Test
    public void unknownTableIsRefused() {
        // The authority is the provider's, but nosuchtable matches no table.
        Uri unknown = Uri.parse("content://com.musicdownloadgo.db.mp3downloader/nosuchtable");
        boolean refused = false;
        try {
            resolver.query(unknown, null, null, null, null);
        } catch (IllegalArgumentException expected) {
            refused = true;
        }
        assertTrue(refused);
        // The playlist table still answers a query after the refusal.
        assertFalse(names(PlaylistListTable.contentUri, null).contains("x"));
    }
}
