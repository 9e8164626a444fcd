/*
 * Shows the privacy policy page in a WebView under a toolbar with a back arrow, opening and
 * closing with slide animations. Link taps load inside the same WebView. onDestroy blanks,
 * detaches and destroys the WebView before the superclass runs.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.helper.AppUtils;
import com.musicdownload.mp3download.musicto.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public WebView webView;

    /**
     * Uses the same slide-up entry as the other screens; finish plays the matching slide-down.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.privacy_policy_activity);
        AppUtils.setTransparentStatusBar(this);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.pp_text);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        WebView view = this.findViewById(R.id.webview);
        this.webView = view;
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the tapped link in this same WebView instead of handing it to another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        this.webView.loadUrl(this.getString(R.string.ppoliy_url));
    }

    @Override
    public void onDestroy() {
        WebView view = this.webView;
        if (view != null) {
            try {
                // Blanking the page and clearing history first stops running content before the
                // view is removed from its parent and destroyed. webView is then set to null, so a
                // later call finds nothing to release.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                this.webView.clearHistory();
                ViewGroup parent = (ViewGroup) this.webView.getParent();
                parent.removeView(this.webView);
                this.webView.destroy();
                this.webView = null;
            } catch (Throwable e) {
                e.getMessage();
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation arrow arrives as android.R.id.home and is treated like the Back
        // key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
