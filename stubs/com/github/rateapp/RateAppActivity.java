// Stand-in for the rate-app prompt library: a screen asking for one to five stars.
package com.github.rateapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars: five opens the store page and reports onFiveStar, fewer report onReject. Once
 * answered, the prompt opens again only when forceShow is set.
 */
public class RateAppActivity extends Activity {
    private static final String PREFS = "rate_app";
    private static final String ANSWERED = "answered";

    /** Opens the prompt even when the user has answered it before. */
    public static boolean forceShow;
    public static RateListener listener;

    public interface RateListener {
        void onFiveStar();

        void onReject();
    }

    public static void start(Context context) {
        if (forceShow || !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(ANSWERED, false)) {
            Intent intent = new Intent(context, RateAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView question = new TextView(this);
        question.setText("How many stars would you give this app?");
        question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(question);
        LinearLayout stars = new LinearLayout(this);
        stars.setGravity(Gravity.CENTER);
        for (int i = 1; i <= 5; i++) {
            TextView star = new TextView(this);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            star.setTextColor(0xFFFFC107);
            final int rating = i;
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rate(rating);
                }
            });
            stars.addView(star);
        }
        root.addView(stars);
        setContentView(root);
    }

    private void rate(int rating) {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(ANSWERED, true).apply();
        if (rating == 5) {
            listener.onFiveStar();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else {
            listener.onReject();
        }
        finish();
    }
}
