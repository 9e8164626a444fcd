/*
 * Declares the SQLite schema used by the music.db helper: eight tables keyed by integer ids,
 * stored in a database named mp3_downloader at version 1.
 */
package com.pelnotra.downloadmp3.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import music.db.helper.DatabaseSchema;
import music.db.helper.TableBase;
import music.db.tables.DownloadedTable;
import music.db.tables.FavTable;
import music.db.tables.PlaylistListTable;
import music.db.tables.PlaylistTable;
import music.db.tables.RecentlyTable;
import music.db.tables.SearchHistoryTable;
import music.db.tables.SuggestionTable;
import music.db.tables.ThemeLocalTable;

public class MusicBoxProvider extends DatabaseSchema {
    @Override
    public void registerTables(SparseArray<TableBase> tables) {
        tables.put(102, new PlaylistTable());
        tables.put(103, new PlaylistListTable());
        tables.put(104, new RecentlyTable());
        tables.put(105, new FavTable());
        tables.put(106, new DownloadedTable());
        tables.put(108, new SearchHistoryTable());
        tables.put(109, new SuggestionTable());
        tables.put(110, new ThemeLocalTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public String getDatabaseName() {
        return "mp3_downloader";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
