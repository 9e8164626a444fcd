/*
 * Shows one recommended app in a dialog with the same star animation as the ad dialog. The FBRecom
 * comes from the launching intent, or from saved state after recreation. If neither has one, the
 * card stays hidden while a background task loads recommendation data into AppManager's shared
 * recomData and takes its next entry. bindRecom fills in the icon, title, a fixed five-star rating
 * and the description. It also wires the close and call-to-action handlers, which record the
 * package with the current time before finishing. Most exits also call AppManager.refresh.
 */
package com.facebook.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.bumptech.glide.Glide;

import com.facebook.android.AdDataLoader;
import com.facebook.android.AppManager;
import com.facebook.android.R;
import com.facebook.android.StarLevelLayoutView;
import com.facebook.android.bean.FBRecom;
import com.facebook.android.data.RecomData;
import com.facebook.android.util.RecomUtils;
import com.facebook.android.view.StarView;

/**
 * 推荐应用弹窗
 */

public class FBRecomDialogActivity extends Activity {

  /**
   * Null until set from the intent, saved state or the background load; bindRecom and both click
   * handlers read it.
   */
  public FBRecom recom;

  public Handler handler = new Handler();

  public Runnable starRunnable = new Runnable() {
    public void run() {
      if (!starView.isRunning()) {
        starView.start();
      }
      starView.addStars(25);

      handler.postDelayed(starRunnable, 200);

      if (starView.getStarNums() >= 100) {
        handler.removeCallbacksAndMessages(null);
      }
    }
  };

  public StarView starView;
  public View cardView;

  public static void start(Activity activity, FBRecom recom) {
    try {
      Intent intent = new Intent(activity, FBRecomDialogActivity.class);
      // The cast selects the Parcelable overload of putExtra; onCreate reads it back under the
      // same key.
      intent.putExtra("FBRecom", (Parcelable) recom);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.mi_fade_in, 0);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.mi_fade_out);

  }

  @Override public void onBackPressed() {
    // Unlike the ad dialog, back always closes this one and then asks AppManager to refresh.
    super.onBackPressed();
    AppManager.getInstance().refresh();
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
      setContentView(R.layout.recommend_dialog_activity);
      // After recreation the saved copy is used instead of the intent's.
      if (savedInstanceState == null) {
        recom = getIntent().getParcelableExtra("FBRecom");
      } else {
        recom = savedInstanceState.getParcelable("FBRecom");
      }

      cardView = findViewById(R.id.dialog_cardview);
      if (recom == null) {
        // 没有传入推荐时，后台加载一个再显示
        cardView.setVisibility(View.GONE);
        new AsyncTask<Void, Void, FBRecom>() {

          @Override public FBRecom doInBackground(Void... voids) {
            try {
              // Runs on RecomUtils.executor off the main thread; the loaded list is handed to the
              // shared recomData, whose next() picks the entry to show.
              RecomData recomData = AdDataLoader.loadRecomData();
              if (recomData != null) {
                AppManager.getInstance().recomData.setList(recomData.list);
                return AppManager.getInstance().recomData.next();
              }
            } catch (Throwable throwable) {
              // A thrown error or a null load result yields null, and the card then stays hidden.
              throwable.getMessage();
            }
            return null;
          }

          @Override public void onPostExecute(FBRecom fbRecom) {
            super.onPostExecute(fbRecom);
            // Skipped if the user left before loading finished.
            if (isFinishing())
              return;
            if (fbRecom != null) {
              cardView.setVisibility(View.VISIBLE);
              recom = fbRecom;
              bindRecom();
            }
          }
        }.executeOnExecutor(RecomUtils.executor);
      } else {
        bindRecom();
      }
      // The star animation starts whether or not a recom has been bound yet.
      starView = findViewById(R.id.star_view);
      handler.postDelayed(starRunnable, 0);
    } catch (Throwable throwable) {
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
    handler.removeCallbacksAndMessages(null);
  }

  @Override public void onPause() {
    super.onPause();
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
   * Keeps the recom, including one loaded in the background, so recreation skips the reload.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (recom != null) {
      outState.putParcelable("FBRecom", recom);
    }
  }

  /**
   * Must run only once recom is non-null, since the body and both click handlers dereference it.
   */
  public final void bindRecom() {

    findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Closing records the package with the current time, as the CTA does, but does not mark it
        // clicked or open it.
        AppUtils.record(recom.package_name, AppUtils.currentTime());
        finish();
        AppManager.getInstance().refresh();
      }
    });
    ImageView v = findViewById(R.id.recom_app_icon);
    if (!TextUtils.isEmpty(recom.icon_url)) {
      Glide.with(AppManager.context)
          .load(recom.icon_url)
          .placeholder(R.drawable.recom_app_white_bg)
          .into(v);
    }

    // Tapping the icon acts the same as the call-to-action button.
    v.setOnClickListener(ctaClickListener);
    ((TextView) findViewById(R.id.iv_app_name)).setText(recom.title);
    ((StarLevelLayoutView) findViewById(R.id.recom_app_star)).setRating(5);
    ((TextView) findViewById(R.id.recom_app_desc)).setText(recom.description);

    findViewById(R.id.recom_cta_tv).setOnClickListener(ctaClickListener);

    // Runs each time a recom is bound, in addition to the calls on close, back and CTA.
    AppManager.getInstance().refresh();
  }

  /**
   * Records the package, marks recom clicked in the shared data, opens that package, then finishes
   * and refreshes.
   */
  public View.OnClickListener ctaClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      AppUtils.record(recom.package_name, AppUtils.currentTime());
      AppManager.getInstance().recomData.markClicked(recom);

      //跳转
      AppUtils.openPackage(recom.package_name);
      finish();
      AppManager.getInstance().refresh();
    }
  };
}
