/*
 * Fetches autocomplete suggestions for one keyword and shows them in the search activity's
 * suggestion list. run() sends the keyword as the q parameter and waits for the JSON array reply.
 * For every nested array in that reply, it replaces all rows of the suggestion table through the
 * content resolver, reads the table back as a cursor, and posts that cursor to the UI thread for
 * the activity's adapter to take over. A failure anywhere is printed and ends the run.
 */
package app.ui.action;

import android.content.ContentValues;
import android.database.Cursor;

import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;
import app.async.task.TaskRunner;

import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;

import app.model.SuggestionResponse;
import music.db.tables.SuggestionTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SuggestionFetcher implements Runnable {
    public final SearchActivity activity;
    public final String keyword;

    public SuggestionFetcher(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            RequestExecutor.RequestBuilder<JSONArray> builder = new RequestExecutor.RequestBuilder<>(
                    "https://suggestqueries.google.com/complete/search?client=firefox&hl=fr");
            // The tag is the name of the empty SuggestionResponse class, so these requests share
            // one fixed label.
            builder.tag = SuggestionResponse.class.getName();
            builder.addParam("q", keyword);
            JsonResponse<JSONArray> result = new RequestExecutor<>(builder).requestJson();
            // A failed request leaves the current suggestions untouched.
            if (!result.isSuccessful()) return;
            JSONArray arr = result.body;
            for (int i = 0; i < arr.length(); i++) {
                JSONArray suggArr = arr.optJSONArray(i);
                // Elements that are not arrays, such as a plain string, are skipped; only nested
                // arrays are treated as suggestion lists.
                if (suggArr == null) continue;
                List<ContentValues> list = new ArrayList<>();
                for (int j = 0; j < suggArr.length(); j++) {
                    String suggestion = suggArr.getString(j);
                    ContentValues values = new ContentValues();
                    values.put("suggestion", suggestion);
                    list.add(values);
                }
                try {
                    // Old rows are deleted first so the table holds only this list; for example, a
                    // list of three suggestions leaves exactly three rows if the insert succeeds.
                    MusicApp.appContext.getContentResolver().delete(SuggestionTable.contentUri, null, null);
                    // Bulk insert failures are swallowed, so the query below still runs and may
                    // show no rows.
                    MusicApp.appContext.getContentResolver().bulkInsert(SuggestionTable.contentUri,
                            list.toArray(new ContentValues[list.size()]));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The cursor stays null if the query throws, and the UI step then does nothing.
                Cursor cursor = null;
                try {
                    cursor = MusicApp.appContext.getContentResolver().query(
                            SuggestionTable.contentUri, null, null, null, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // A final copy is needed because cursor is reassigned and so cannot be captured by
                // the anonymous Runnable.
                final Cursor cursorCopy = cursor;
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the activity is finishing or has no adapter, the cursor is not
                            // handed over and is closed here.
                            if (cursorCopy != null && activity.suggestionsAdapter != null && !activity.isFinishing())
                                activity.suggestionsAdapter.changeCursor(cursorCopy);
                            else if (cursorCopy != null)
                                cursorCopy.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
