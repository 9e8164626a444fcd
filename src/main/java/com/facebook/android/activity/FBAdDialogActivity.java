/*
 * Shows an ad inside a full-screen dialog with a star animation behind it. start() launches it
 * with a fade-in, and onCreate sets up the window, starts the star runnable, then registers this
 * activity with AppManager's shared ad loader before asking it to load. The loader calls
 * onAdSizeChanged to resize the frame and card, and onLoadSuccess to insert the ad view.
 * onLoadSuccess also shows the close button and sets adLoaded, after which back presses are
 * ignored. onDestroy releases the star view, clears the handler and unregisters the listener.
 */
package com.facebook.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.facebook.android.AdData;
import com.facebook.android.AppManager;
import com.facebook.android.R;
import com.facebook.android.view.StarView;

/**
 * <p>广告显示页面</p>
 */
public class FBAdDialogActivity extends Activity implements AdData.AdSizeListener {

  public ViewGroup adFrame;
  public View closeView;
  public CardView dialogCardView;

  /**
   * Set only in onLoadSuccess; once true the back key does nothing, so the close button is the
   * only way out.
   */
  public boolean adLoaded = false;


  public Handler handler = new Handler();
  /**
   * Each run adds 25 stars and reposts itself 200 ms later until the count reaches 100; starting
   * from zero that is four runs (25, 50, 75, 100), and the fourth clears every pending callback.
   */
  public Runnable starRunnable = new Runnable() {
    public void run() {
      if (!starView.isRunning()) {
        starView.start();
      }
      starView.addStars(25);

      // Posted before the count check so that the removal below also cancels this repost.
      handler.postDelayed(starRunnable, 200);

      if (starView.getStarNums() >= 100) {
        handler.removeCallbacksAndMessages(null);
      }
    }
  };
  public StarView starView;

  public static void start(Activity activity) {
    try {
      Intent intent = new Intent(activity, FBAdDialogActivity.class);
      activity.startActivity(intent);
      // An exit animation of 0 keeps the calling activity still while this one fades in.
      activity.overridePendingTransition(R.anim.mi_fade_in, 0);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.mi_fade_out);
  }

  // 广告加载后屏蔽返回键
  @Override public void onBackPressed() {
    if (!adLoaded)
      super.onBackPressed();
  }

  @Override public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    try {

      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
      setContentView(R.layout.ad_dialog_activity);

      adFrame = findViewById(R.id.ad_frame);
      starView = findViewById(R.id.star_view);
      // A delay of 0 still queues the first star run on the main looper, so it runs after onCreate
      // returns.
      handler.postDelayed(starRunnable, 0);
      closeView = findViewById(R.id.close_iv);
      // Hidden until an ad view arrives in onLoadSuccess.
      closeView.setVisibility(View.GONE);
      closeView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
      dialogCardView = findViewById(R.id.dialog_cardview);
      // With no loader the dialog shows only stars, the close button stays hidden, and back still
      // works.
      if (AppManager.getInstance().adLoader != null) {
        AppManager.getInstance().adLoader.addListener(this);
        AppManager.getInstance().adLoader.loadAd();
      }
    } catch (Throwable throwable) {
      // Any setup failure closes the dialog instead of leaving a half-built screen.
      throwable.printStackTrace();
      finish();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    if (starView != null) {
      starView.release();
      starView = null;
    }
    // Drops pending star runs, which would otherwise touch the now-null starView.
    handler.removeCallbacksAndMessages(null);

    // Unregisters so the shared loader stops calling back into this destroyed activity.
    if (AppManager.getInstance().adLoader != null)
      AppManager.getInstance().adLoader.removeListener(this);
  }

  @Override
  public void onLoadSuccess(View adView) {

    // Results that arrive while the dialog is closing are dropped.
    if (isFinishing())
      return;

    try {
      if (adFrame != null) {
        // Clears any earlier ad so only the newest view is shown.
        adFrame.removeAllViews();
        adFrame.addView(adView);
        adLoaded = true;
        closeView.setVisibility(View.VISIBLE);
      }
    } catch (Throwable throwable) {
      // Errors are swallowed; if addView threw, adLoaded stays false and back still closes the
      // dialog.
      throwable.getMessage();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Stars are paused while the dialog is not in front and restarted in onResume.
    if (starView != null && starView.isRunning()) {
      starView.pause();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (starView != null)
      starView.start();
  }

  /**
   * 按广告尺寸调整广告容器和卡片大小
   * @param width 广告宽度
   * @param height 广告高度
   */
  @Override public void onAdSizeChanged(int width, int height) {
    if (isFinishing())
      return;

    try {
      if (adFrame != null) {
        // Frame and card get the same width and height, so the card matches the ad's size.
        adFrame.getLayoutParams().width = width;
        adFrame.getLayoutParams().height = height;
      }

      if (dialogCardView != null) {
        dialogCardView.getLayoutParams().width = width;
        dialogCardView.getLayoutParams().height = height;
      }
    } catch (Throwable e) {
      e.getMessage();
    }
  }
}
