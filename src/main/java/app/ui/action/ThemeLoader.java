/*
 * Loads locally saved themes and fills the chooser's shared static theme list. doInBackground
 * turns each row of the local theme table into a theme built from its file path and id. It returns
 * that list, or null when the query gives no cursor or throws. onSuccess then builds the displayed
 * order and tells the recycler view to redraw.
 */
package app.ui.action;

import android.database.Cursor;

import music.db.tables.ThemeLocalTable;

import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;
import com.pelnotra.downloadmp3.ui.activitys.ThemeChooseActivity;

import java.util.ArrayList;
import java.util.List;

import app.async.task.BackgroundTask;

public class ThemeLoader extends BackgroundTask {
    public final ThemeChooseActivity activity;

    public ThemeLoader(ThemeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        try {
            Cursor cursor = MusicApp.appContext.getContentResolver().query(ThemeLocalTable.contentUri, null, null, null, null);
            if (cursor != null) {
                List<MusicTheme> musicThemes = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    final String filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
                    musicThemes.add(new MusicTheme(filePath, id));
                }
                // The cursor is closed before returning, once all rows are read.
                cursor.close();
                return musicThemes;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        List<MusicTheme> musicThemes = (List<MusicTheme>) result;
        // A finishing activity gets no update, and the shared list is left as it was.
        if (!activity.isFinishing()) {
            // The order is fixed: the entry built with true comes first, then any local themes,
            // then the six entries numbered 100 to 105. The list is appended to here, not cleared.
            ThemeChooseActivity.themeList.add(new MusicTheme(true));
            if (musicThemes != null && musicThemes.size() > 0) {
                ThemeChooseActivity.themeList.addAll(musicThemes);
            }
            ThemeChooseActivity.themeList.add(new MusicTheme(100));
            ThemeChooseActivity.themeList.add(new MusicTheme(101));
            ThemeChooseActivity.themeList.add(new MusicTheme(102));
            ThemeChooseActivity.themeList.add(new MusicTheme(103));
            ThemeChooseActivity.themeList.add(new MusicTheme(104));
            ThemeChooseActivity.themeList.add(new MusicTheme(105));
            activity.themeRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
