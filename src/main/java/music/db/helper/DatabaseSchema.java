/*
 * A base ContentProvider that maps a uri's first path segment to a table a subclass registers. It
 * runs query, insert, bulkInsert, update and delete on that table through a DbHelper built in
 * onCreate. Subclasses supply the tables, database name, version and upgrade step; tables are
 * registered before the helper is built. Writes notify observers of the uri and query cursors
 * watch the same uri, so open cursors are told of changes.
 */
package music.db.helper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

/**
 * A ContentProvider over one SQLite database: each registered table is served at
 * content://&lt;authority&gt;/&lt;table name&gt;, and every change notifies the uri's observers.
 */
public abstract class DatabaseSchema extends ContentProvider {
    /**
     * Filled by registerTables in onCreate. Only the values' table names are read here; the keys
     * are never used.
     */
    public final SparseArray<TableBase> tables = new SparseArray<>();
    public DbHelper dbHelper;

    public abstract void registerTables(SparseArray<TableBase> tables);

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** True when the schema creates its tables itself instead of DbHelper. */
    public boolean skipsTableCreation() {
        return false;
    }

    @Override
    public boolean onCreate() {
        registerTables(tables);
        dbHelper = new DbHelper(this, getContext(), getDatabaseName(), null, getDatabaseVersion());
        return true;
    }

    public String tableName(Uri uri) {
        String name = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        for (int i = 0; i < tables.size(); i++) {
            if (tables.valueAt(i).getTableName().equals(name)) {
                return name;
            }
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    public void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(tableName(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every known uri is reported as a directory type, whatever follows the table name.
        return "vnd.android.cursor.dir/" + tableName(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(tableName(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert returns null and
        // notifies no one.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = tableName(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        // The whole batch runs in one transaction. Rejected rows are skipped and not counted, e.g.
        // 3 values with one rejected return 2. Observers are notified once at the end, even for a
        // zero count.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(tableName(uri), values, selection, selectionArgs);
        // Observers are notified even when no row matched; the same holds for delete.
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(tableName(uri), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }
}
