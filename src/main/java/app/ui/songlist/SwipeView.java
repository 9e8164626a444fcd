package app.ui.songlist;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * A swipe hint drawn over another view: a light band sweeps once from left to right. It sits in
 * the overlay of the target's parent, and the callback hears when the sweep ends.
 */
public class SwipeView extends View {

  public interface SwipeAnimationCallback {
    void onAnimationEnd();
  }

  public SwipeAnimationCallback callback;
  /** From 0 (band before the left edge) to 1 (band past the right edge). */
  public float animationValue;
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public SwipeView(Context context) {
    super(context);
    // Alpha 0x55 is about one third opaque white.
    paint.setColor(0x55FFFFFF);
  }

  public static SwipeView create(Activity activity) {
    return new SwipeView(activity);
  }

  public void setmListener(SwipeAnimationCallback callback) {
    this.callback = callback;
  }

  public void attachTo(View target) {
    ((ViewGroup) target.getParent()).getOverlay().add(this);
    // Overlay views are not laid out by the parent, so this view takes the target's frame here.
    layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(800);
    animator.addUpdateListener(new SwipeUpdateListener(this));
    animator.addListener(new SwipeEndListener(this));
    animator.start();
  }

  @Override
  public void onDraw(Canvas canvas) {
    float band = getWidth() / 4f;
    // The band is a quarter of the width and travels width + band. For width 400 the band is 100
    // and left runs from -100 to 400.
    float left = animationValue * (getWidth() + band) - band;
    canvas.drawRect(left, 0, left + band, getHeight(), paint);
  }
}
