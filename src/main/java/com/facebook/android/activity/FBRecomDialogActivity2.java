/*
 * Shows a recommended app like FBRecomDialogActivity, but with its own layout and no star
 * animation or background loading. It needs an FBRecom from the intent or saved state and binds it
 * right away. The close and call-to-action handlers match the other dialog, except that the
 * call-to-action does not call AppManager.refresh after finishing.
 */
package com.facebook.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.bumptech.glide.Glide;

import com.facebook.android.AppManager;
import com.facebook.android.R;
import com.facebook.android.StarLevelLayoutView;
import com.facebook.android.bean.FBRecom;

/**
 * 推荐应用弹窗
 */

public class FBRecomDialogActivity2 extends Activity {
  public FBRecom recom;

  public static void start(Activity activity, FBRecom recom) {
    try {
      Intent intent = new Intent(activity, FBRecomDialogActivity2.class);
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
      setContentView(R.layout.recommend_dialog_activity2);
      if (savedInstanceState == null) {
        // If the intent carries no recom, bindRecom hits a null recom and the catch below finishes
        // the dialog.
        recom = getIntent().getParcelableExtra("FBRecom");
      } else {
        recom = savedInstanceState.getParcelable("FBRecom");
      }

      bindRecom();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      finish();
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the recom so a recreated dialog binds the same app.
    if (recom != null) {
      outState.putParcelable("FBRecom", recom);
    }
  }

  public final void bindRecom() {

    findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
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

    // Refresh runs as soon as the card is bound.
    AppManager.getInstance().refresh();
  }

  /**
   * Unlike FBRecomDialogActivity, no refresh follows finishing, and back uses the default
   * behaviour with no refresh either.
   */
  public View.OnClickListener ctaClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      AppUtils.record(recom.package_name, AppUtils.currentTime());
      AppManager.getInstance().recomData.markClicked(recom);

      //跳转
      AppUtils.openPackage(recom.package_name);
      finish();
    }
  };
}
