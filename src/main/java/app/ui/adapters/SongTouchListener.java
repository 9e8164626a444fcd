/*
 * On a finger press, hands its row's holder to the adapter's selection listener.
 */
package app.ui.adapters;

import android.view.MotionEvent;
import android.view.View;

public class SongTouchListener implements View.OnTouchListener {

    public final SongListAdapter adapter;
    public final SongListAdapter.SongViewHolder holder;

    public SongTouchListener(SongListAdapter adapter, SongListAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.listener.onSelected(holder);
        }
        // Returning false leaves the touch unconsumed, so other handling of the same gesture still
        // runs.
        return false;
    }
}
