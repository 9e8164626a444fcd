/*
 * Builds the app's SQLite database from a DatabaseSchema. On first creation it turns each table's
 * column map into a CREATE TABLE IF NOT EXISTS statement and runs it, unless the schema says it
 * creates the tables itself. Upgrades go straight to the schema's own onUpgrade.
 */
package music.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.HashMap;

public class DbHelper extends SQLiteOpenHelper {
    public final DatabaseSchema schema;

    public DbHelper(DatabaseSchema databaseSchema, Context context, String dbName, SQLiteDatabase.CursorFactory factory, final int dbVersion) {
        super(context, dbName, factory, dbVersion);
        this.schema = databaseSchema;
    }

    @Override public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // the schema may create its tables itself
        if (!schema.skipsTableCreation()) {
            final StringBuffer sBuf = new StringBuffer();
            for (int i = 0; i < schema.tables.size(); i++) {
                TableBase table = schema.tables.valueAt(i);
                table.columns.clear();
                // Clearing the map and adding _ID before defineColumns makes _ID the first key of
                // the insertion-ordered map, so it always leads the column list. A subclass
                // putting _ID again would change its type but keep that first position.
                table.columns.put(BaseColumns._ID, " integer primary key autoincrement");
                table.defineColumns(table.columns);
                if (table.columns.size() == 0) {
                    throw new IllegalArgumentException("mMapTable size == 0");
                }
                final String tableName = table.getTableName();
                final HashMap<String, String> mMapTable = table.columns;
                // Empties the shared buffer so each statement holds only this table's text and not
                // the previous table's statement as well.
                sBuf.setLength(0);
                int index = 0;
                // Keys come in insertion order, the prefix is written at index 0 and ");" follows
                // the last key. For PlaylistListTable this gives CREATE TABLE IF NOT EXISTS
                // playlistlists(_id  integer primary key autoincrement,id text,name text); with
                // two spaces after _id because the type string starts with one.
                for (String key : mMapTable.keySet()) {
                    if (index == 0) {
                        sBuf.append("CREATE TABLE IF NOT EXISTS ");
                        sBuf.append(tableName);
                        sBuf.append("(");
                    }
                    sBuf.append(key);
                    sBuf.append(" ");
                    sBuf.append(mMapTable.get(key));
                    if (index == mMapTable.size() - 1) {
                        sBuf.append(");");
                    } else {
                        sBuf.append(",");
                    }
                    index++;
                }
                sqLiteDatabase.execSQL(sBuf.toString());
            }
        }
    }

    @Override public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        schema.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
    }
}
