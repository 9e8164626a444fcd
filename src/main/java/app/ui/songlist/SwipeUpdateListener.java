/*
 * Copies each animated value into the SwipeView and invalidates it, so the view redraws with the
 * new value on every frame. The animator must produce Float values, or the cast fails.
 */
package app.ui.songlist;

import android.animation.ValueAnimator;

public class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final SwipeView swipeView;

  public SwipeUpdateListener(SwipeView swipeView) {
    this.swipeView = swipeView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    swipeView.animationValue = (float) valueAnimator.getAnimatedValue();
    swipeView.invalidate();
  }
}
