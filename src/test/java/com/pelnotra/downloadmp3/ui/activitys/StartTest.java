/*
 * Follows the app's start and its home screen under Robolectric. A first run shows the consent
 * screen, and later runs show the splash and then move to MainActivity after a delay. MainActivity
 * must show its tabs and drawer, remember its page and handle back, including after a recreate.
 * Each test starts from a new EventBus, and launcher() grants the permissions so no prompt comes
 * ahead of the screen.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.helper.PrefsHolder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
    }

    private Intent launcher() {
        // the permissions the start asks for are already granted, so no prompt comes first
        shadowOf((android.app.Application) MusicApp.appContext).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package's launch intent, so WelcomeActivity is built as the launcher would start it.
        return MusicApp.appContext.getPackageManager().getLaunchIntentForPackage(MusicApp.appContext.getPackageName());
    }

    @Test
    public void theFirstRunShowsTheConsentScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        TextView policy = welcome.findViewById(R.id.private_text_tv);
        // The policy text carries clickable spans, and clicking the first one must open
        // PrivacyPolicyActivity.
        ClickableSpan[] link = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), ClickableSpan.class);
        link[0].onClick(policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        welcome.findViewById(R.id.music_start_btn).performClick();
        // The start button moves on to MainActivity and also finishes the welcome screen.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterRunsShowTheSplashThenTheHomeScreen() {
        // Setting splahstart to false is what makes this a later run rather than the first.
        PrefsHolder.getInstance(MusicApp.appContext).put("splahstart", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        assertNotNull(welcome.findViewById(R.id.container));
        // Nothing starts yet; only after 1000 ms of looper time is MainActivity opened.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeScreenHasThreeTabsADrawerAndRemembersTheTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Idling runs what the activity posted during setup before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        assertNotNull(drawer.getMenu().findItem(R.id.action_theme));
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 2 is left selected and the activity is destroyed, so a new MainActivity must open
        // on page 2 again.
        pager.setCurrentItem(2);
        controller.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // the drawer slides shut as frames are drawn, so draw some
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 20 ms give the closing animation 1.2 seconds.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back only closed the drawer, so the second one must finish the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedHomeScreenStillClosesTheDrawerFirst() {
        // The recreate comes before the drawer is opened, so the back handling must be wired again
        // in the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // Back with the drawer open must not finish the recreated activity.
        assertFalse(main.isFinishing());
    }
}
