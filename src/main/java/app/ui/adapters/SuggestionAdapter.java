/*
 * Cursor adapter for search suggestions that wraps each inherited call in a catch. Any failure
 * becomes a neutral result: a null cursor or item, a zero count or id, or a fallback row view.
 */
package app.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

public class SuggestionAdapter extends SimpleCursorAdapter {


    public SuggestionAdapter(Context context, int layout, Cursor c, String[] from, int[] to,
                             int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        try {
            // On failure the old cursor is not returned, so a caller that closes the returned
            // cursor receives null instead.
            return super.swapCursor(cursor);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getCount() {
        try {
            return super.getCount();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return super.getItem(position);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        try {
            return super.getItemId(position);
        } catch (Throwable e) {
            e.getMessage();
        }

        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        try {
            v = super.getView(position, convertView, parent);
        } catch (Throwable e) {
            e.printStackTrace();
            // Falls back to the recycled view, or to a freshly inflated suggestion_item with no
            // parent, so the list still gets a view; that view is not bound to the cursor row.
            v = convertView;
            if (v == null)
                v = LayoutInflater.from(MusicApp.appContext).inflate(R.layout.suggestion_item, null);

        }
        return v;
    }


}
