/*
 * Drives drag-to-reorder and swipe-to-remove for song lists through ItemTouchHelper. Moves and
 * swipes are applied to the SongListAdapter given as the move listener, which must be that type
 * for the casts to succeed. Grid layouts get four-way drag and no swipe, while list layouts depend
 * on flagMode. While a song_list_item row is picked up its background is tinted, and clearView
 * restores transparency and full alpha when the gesture ends.
 */
package app.ui.songlist;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.SongListAdapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.musicdownload.mp3download.musicto.R;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

  public interface MoveListener {
  }

  public interface SelectionListener<T> {
    void onItemChanged(T mediaItem);

    void onSelected(RecyclerView.ViewHolder viewHolder);
  }

  public interface DragMarker {
  }

  /**
   * With "1", lists drag horizontally and swipe vertically. Any other value gives vertical drag
   * and a swipe toward the start edge.
   */
  public String flagMode = "0";

  public final MoveListener moveListener;

  public DragSwipeCallback(MoveListener listener) {
    this.moveListener = listener;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView,
          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    // Rows of different view types never swap, so an item of one type cannot be dropped among
    // items of another type.
    if (viewHolder.getItemViewType() != target.getItemViewType()) {
      return false;
    }
    ((SongListAdapter) moveListener).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Whether the calling view is GridView
    boolean isGridMode = recyclerView.getLayoutManager() instanceof GridLayoutManager;
    if (isGridMode) {
      // Drag in all four directions, no swipe
      return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }
    int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    int dragFlags;
    // Example: flagMode "1" returns drag LEFT|RIGHT with swipe UP|DOWN, and "0" returns drag
    // UP|DOWN with swipe START.
    if ("1".equals(flagMode)) {
      dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    } else {
      dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      swipeFlags = ItemTouchHelper.START;
    }
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return true;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView,
          RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      // Fades the row in proportion to how far it has travelled. On a 400 px wide row, dX = -100
      // gives alpha 0.75, and alpha reaches 0 at a full width. Translation is set here, so the
      // default drawing applies only to drags.
      float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
      viewHolder.itemView.setAlpha(alpha);
      viewHolder.itemView.setTranslationX(dX);
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      // Only holders that implement DragMarker are tinted, and they must also be SongViewHolder
      // instances for the cast.
      if (viewHolder instanceof DragMarker) {
        SongListAdapter.SongViewHolder songViewHolder = (SongListAdapter.SongViewHolder) viewHolder;
        SongListAdapter songListAdapter = songViewHolder.outer;
        if (songListAdapter.layoutResId == R.layout.song_list_item) {
          songViewHolder.rowView.setBackgroundColor(ContextCompat.getColor(songListAdapter.getContext(),
                  R.color.bgcolor_96_white));
        }
      }
    }
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    // Alpha is reset because swipe drawing lowers it, and a recycled view would otherwise stay
    // faded.
    viewHolder.itemView.setAlpha(1.0f);
    if (viewHolder instanceof DragMarker) {
      SongListAdapter.SongViewHolder songViewHolder = (SongListAdapter.SongViewHolder) viewHolder;
      if (songViewHolder.outer.layoutResId == R.layout.song_list_item) {
        songViewHolder.rowView.setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    // A swiped row leaves the list, and the shorter list is reported like a reorder.
    SongListAdapter adapter = (SongListAdapter) moveListener;
    int position = viewHolder.getAdapterPosition();
    // Removes the item by adapter position, then notifies the removal so it animates. The listener
    // receives the whole remaining list.
    adapter.items.remove(position);
    adapter.notifyItemRemoved(position);
    adapter.listener.onItemChanged(adapter.items);
  }

}
