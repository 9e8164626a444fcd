/*
 * Hosts the home screen. On create it reuses or adds one MainFragment, registers with the default
 * EventBus, logs an analytics event and initializes AppManager; onDestroy unregisters and clears
 * the player's event listener. Theme change events reapply a blur to the window and to the
 * fragment's navigation view. Back first lets the fragment close its drawer, then pops fragments
 * or finishes.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.os.Bundle;

import com.facebook.adds.AdManager;
import com.facebook.android.AppManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.commen.SessionTracker;
import com.google.android.material.navigation.NavigationView;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import musicbox.util.StringDecoder;
import app.music.player.event.ThemeChangedEvent;
import app.helper.ThemeHelper;
import app.ui.base.BaseActivity;
import app.ui.fragment.MainFragment;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    public MainFragment homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a recreate the fragment manager already holds the fragment, so a new one is added
        // only when none is found, which avoids duplicates.
        homeFragment = findFragment(MainFragment.class);
        if (homeFragment == null) {
            homeFragment = new MainFragment();
            addFragment(R.id.container, homeFragment);
        }

        // This registration pairs with the unregister in onDestroy; without it onThemeChange would
        // never be delivered.
        EventBus.getDefault().register(this);
        AppEventsLogger fbLogger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle parameters = new Bundle();
        String event = StringDecoder.decode("HhAdDS4DBhY=");
        fbLogger.logEvent(event, parameters);
        AppManager.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).clearPlayerEventListener();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.update();
        AdManager.request(AdManager.PLACEMENT_MAIN, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChange(ThemeChangedEvent event) {
        // Events that arrive while the activity is finishing are ignored, so views being torn down
        // are not restyled.
        if (isFinishing()) {
            return;
        }
        ThemeHelper.applyBlur(getWindow().getDecorView(), -1F, -1F);
        if (homeFragment != null && homeFragment.isAdded()) {
            NavigationView navigationView = homeFragment.navigationView;
            if (navigationView != null) {
                ThemeHelper.applyBlur(navigationView, 20F, 1F);
            }
        }
    }

    @Override
    public void handleBackPressed() {
        try {
            // true: the drawer was open and has just been closed
            if (homeFragment != null && homeFragment.handleBackPress()) {
                return;
            } else {
                // With more than one entry, popping still leaves a fragment on screen; with one
                // entry or fewer, Back closes the activity.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    popFragment();
                } else {
                    finish();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
