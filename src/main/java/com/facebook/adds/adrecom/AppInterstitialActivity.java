/*
 * Shows one full-screen cross-promotion card taken from AdManager's interstitial rotation and
 * fills it with the ad's icon, title and description. The card and its call-to-action button both
 * pass the ad to AdManager.onAdClick, while the close icon or a touch outside the card ends the
 * activity. AdManager must already hold a context and a loaded interstitial list, or the activity
 * finishes as soon as it is created.
 */
package com.facebook.adds.adrecom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.facebook.adds.R;
import com.facebook.adds.data.AdInfo;
import com.facebook.adds.data.AdManager;

public class AppInterstitialActivity extends Activity {

        
        /**
         * Static entry point that any Context can call. FLAG_ACTIVITY_NEW_TASK is required when an
         * activity is started from outside an activity, and a failure to start is only printed.
         */
        public static void launch(Context context) {
                try {
                        Intent intent = new Intent(context, AppInterstitialActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                } catch (Throwable e) {
                        e.printStackTrace();
                }
        }
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                try {
                        Window window = getWindow();
                        // Draw the layout behind a transparent status bar
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the
                        // status bar. DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent
                        // status bar colour below to take effect.
                        window.getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        setContentView(R.layout.ad_recom_big_item);
                        // The layout is set before the ad is picked. Pulling an ad moves
                        // AdManager's interstitial rotation forward, so a recreated activity may
                        // show a different ad. A null result means no interstitial is available.
                        final AdInfo info = AdManager.nextInterstitialAd();

                        if (info == null) {
                                finish();
                                return;
                        }

                        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        finish();
                                }
                        });

                        ImageView iconView = findViewById(R.id.recom_app_icon);
                        Glide.with(AdManager.context).load(info.iconUrl).placeholder(R.drawable.ic_ad_fb_icon)
                                        .into(iconView);

                        TextView nameText = findViewById(R.id.iv_app_name);
                        nameText.setText(info.title);
                        TextView descText = findViewById(R.id.recom_app_desc);
                        descText.setText(info.description);

                        // Clicking the button or the card opens the ad through onAdClick but
                        // leaves the interstitial open.
                        findViewById(R.id.recom_cta_tv).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        AdManager.onAdClick(info);
                                }
                        });

                        View cardView = findViewById(R.id.dialog_cardview);
                        cardView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        AdManager.onAdClick(info);
                                }
                        });

                        // One Rect is reused across touch events. It is emptied each time before
                        // the card's hit rectangle, in its parent's coordinates, is written into
                        // it.
                        final Rect rect = new Rect();
                        // A touch outside the card closes the interstitial
                        findViewById(R.id.ad_recom_view).setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                        rect.setEmpty();
                                        cardView.getHitRect(rect);
                                        // A touch outside the card closes the activity and is
                                        // consumed. A touch inside returns false, so normal event
                                        // handling continues.
                                        if (!rect.contains((int) event.getX(), (int) event.getY())) {
                                                finish();
                                                return true;
                                        }
                                        return false;
                                }
                        });
                } catch (Throwable e) {
                        // Any failure while building the screen, such as a missing view, closes
                        // the activity instead of leaving a half-filled card.
                        e.printStackTrace();
                        finish();
                }
        }

        /**
         * Because super is not called, the system back action never finishes the activity. Only
         * the close icon or an outside touch does.
         */
        @Override
        public void onBackPressed() {
                // Back is ignored while the interstitial is shown
        }
}
