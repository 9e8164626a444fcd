/*
 * Hosts RecommendFragment in a plain FrameLayout container for the equaliser screen; launch opens
 * the screen from any activity.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import app.ui.fragment.RecommendFragment;

import com.musicdownload.mp3download.musicto.R;

import ext.fragments.support.FragmentHostActivity;

/**
 * 均衡器: the equaliser screen, whose content is RecommendFragment.
 */
public class EqualizerActivity extends FragmentHostActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, EqualizerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // The findFragment check keeps an already attached fragment, such as one present after
        // recreation, from being added a second time.
        if (findFragment(RecommendFragment.class) == null) {
            addFragment(R.id.container, new RecommendFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key, and the event still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
