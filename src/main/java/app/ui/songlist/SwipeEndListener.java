/*
 * Passes the end of a swipe animation on to the SwipeView's callback, if one is set. The callback
 * is read when the animation finishes, not at construction.
 */
package app.ui.songlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SwipeEndListener extends AnimatorListenerAdapter {
  public final SwipeView swipeView;

  public SwipeEndListener(SwipeView swipeView) {
    this.swipeView = swipeView;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    SwipeView.SwipeAnimationCallback animationCallback = swipeView.callback;
    if (animationCallback != null) {
      animationCallback.onAnimationEnd();
    }
  }
}
