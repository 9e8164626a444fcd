/*
 * Draws a divider drawable beneath each visible child of a RecyclerView. Each line starts twice
 * the inset in from the left padding and runs to the right padding. The drawable is chosen once,
 * in the constructor.
 */
package app.ui.songlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.musicdownload.mp3download.musicto.R;

/**
 * 在RecyclerView中增加分割线效果
 */

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

  public static final int[] ATTRS = new int[]{
      android.R.attr.listDivider
  };

  public Drawable divider;
  public int leftInset = 75;

  /**
   * When useDarkDivider is true the divider_white drawable is used, otherwise divider_black. The
   * inset argument replaces the default of 75.
   */
  public ListDividerDecoration(Context context, int inset, boolean useDarkDivider) {
    leftInset = inset;
    final TypedArray attrs = context.obtainStyledAttributes(ATTRS);
    if (useDarkDivider) {
      divider = ContextCompat.getDrawable(context, R.drawable.divider_white);
    } else {
      divider = ContextCompat.getDrawable(context, R.drawable.divider_black);
    }
    attrs.recycle();
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // 先获得可用宽度
    int left = parent.getPaddingLeft() +  2 * leftInset;
    int right = parent.getWidth() - parent.getPaddingRight();

    // 获得可用的子元素个数
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line sits just below the child's bottom margin and is as tall as the drawable's
      // intrinsic height. Only attached children are drawn, so rows that are off screen get no
      // divider.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
