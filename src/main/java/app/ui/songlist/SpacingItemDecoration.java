/*
 * Gives every grid item the same spacing on all four sides. Two neighbours therefore end up with
 * double spacing between them, and the outer edges get single spacing.
 */
package app.ui.songlist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  控制网格视图各项之间的间隙
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  public int spacing;

  public SpacingItemDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

    outRect.set(0, 0, 0, 0);
    outRect.set(spacing, spacing, spacing, spacing);
  }
}
