/*
 * Robolectric tests cover the cross-promotion screens: the house interstitial after leaving
 * search, a house ad heading the home screen's lists, recommendation dialogs opened directly or
 * from the equaliser, the native ad dialog with no ad, and the home screen's floating
 * recommendation and gift icon. setUp clears AppManager.instance and AdManager's rotation indexes,
 * points the app at a fresh server and turns the premium flag on, which tearDown turns off again.
 * await polls the main looper for up to 15 seconds for background loads.
 */
package com.facebook.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.FlagStore;
import app.helper.AppUtils;
import app.ui.fragment.RecommendFragment;

import com.facebook.adds.adrecom.AppInterstitialActivity;
import com.facebook.adds.data.AdManager;
import com.facebook.android.activity.FBAdDialogActivity;
import com.facebook.android.activity.FBRecomDialogActivity;
import com.facebook.android.activity.FBRecomDialogActivity2;
import com.facebook.android.util.RecomUtils;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.EqualizerActivity;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;
import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StartLauncher;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        app = (Application) MusicApp.appContext;
        // Cleared here and in tearDown so no AppManager instance left by an earlier test is
        // reused.
        AppManager.instance = null;
        // the house ads rotate from the first one, as in a new process
        AdManager.adIndex = 0;
        AdManager.interstitialIndex = 0;
        StartLauncher.pointAppAt(server);
        // the promotions show only with a flag on
        FlagStore.getInstance().setPremium(true);
    }

    @After
    public void tearDown() {
        FlagStore.getInstance().setPremium(false);
        AppManager.instance = null;
        server.stop();
    }

    /**
     * Same polling as the player tests' helper, but with a 15-second limit and no failure message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void leavingTheSearchScreenShowsTheHouseInterstitialWhichClosesFromItsIcon() throws Throwable {
        AdManager.loadAds();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        // finish, then pause and stop, walk the search screen's exit path, which must start
        // AppInterstitialActivity; the interstitial is built from that intent, and its ad is Radio
        // Player because the interstitial index was reset to 0.
        search.get().finish();
        search.pause().stop();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInterstitialActivity.class.getName(), started.getComponent().getClassName());
        AppInterstitialActivity interstitial = Robolectric.buildActivity(AppInterstitialActivity.class, started).setup().get();
        assertEquals("Radio Player", text(interstitial, R.id.iv_app_name));
        assertEquals("Live radio from everywhere", text(interstitial, R.id.recom_app_desc));
        assertFalse(interstitial.isFinishing());
        // The close icon finishes the interstitial.
        interstitial.findViewById(R.id.iv_close).performClick();
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void withNoHouseAdTheInterstitialClosesAtOnce() {
        // the start's own list load may still be under way: let it end on a refused request
        AdManager.requestUrl = "http://127.0.0.1:1/ads";
        // Port 1 on the loopback address refuses connections, so a load still running cannot
        // refill the list; the clear holds AdManager.class's monitor, the lock any static
        // synchronized AdManager method holds, so it does not run in the middle of one.
        synchronized (AdManager.class) {
            AdManager.interstitialList.clear();
        }
        AppInterstitialActivity interstitial = Robolectric.buildActivity(AppInterstitialActivity.class).setup().get();
        // With no interstitial to show, the activity finishes during setup.
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void aHouseAdHeadsTheHomeScreensListsAndItsClickOpensItsLink() throws Throwable {
        AdManager.loadAds();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // two lists each take the next house ad, in the order their loads end: click the first ad's
        ArrayList<View> titles = new ArrayList<>();
        // The lookup repeats each poll because an ad row appears only after its list's load ends;
        // titles is cleared first so matches do not pile up. The call-to-action sits two parents
        // above the matched title, in the same row.
        await(() -> {
            titles.clear();
            main.getWindow().getDecorView().findViewsWithText(titles, "Radio Player", View.FIND_VIEWS_WITH_TEXT);
            return !titles.isEmpty();
        });
        ((View) titles.get(0).getParent().getParent()).findViewById(R.id.native_cta).performClick();

        Intent view = shadowOf(app).getNextStartedActivity();
        // Other activities may start first, so intents are consumed until the first ACTION_VIEW;
        // if there is none, view becomes null and the test fails.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl + "/apps/radio", view.getDataString());
    }

    @Test
    public void theRecommendationDialogLoadsItsAppAndItsCallToActionRecordsTheClick() throws Throwable {
        FBRecomDialogActivity dialog = Robolectric.buildActivity(FBRecomDialogActivity.class).setup().get();
        await(() -> dialog.findViewById(R.id.dialog_cardview).getVisibility() == View.VISIBLE);
        assertEquals("Radio Player", text(dialog, R.id.iv_app_name));
        assertEquals("Live radio from everywhere", text(dialog, R.id.recom_app_desc));

        dialog.findViewById(R.id.recom_cta_tv).performClick();
        assertTrue(AppUtils.recommendPrefs.getBoolean("clicked_com.example.radio", false));
        assertEquals("market://details?id=com.example.radio", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(dialog.isFinishing());
        // the clicked app is not promoted again
        assertEquals("com.example.tunes", AppManager.getInstance().recomData.next().package_name);
    }

    @Test
    public void theEqualiserMaskOpensTheDialogForItsGivenApp() {
        // The mask tap starts FBRecomDialogActivity2 for RecommendFragment.recomItem; the dialog
        // built from that intent must show the item's title and open its market link.
        EqualizerActivity equaliser = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        equaliser.findViewById(com.musicdownload.mp3download.musicto.R.id.mask_view).performClick();
        Intent started = shadowOf(equaliser).getNextStartedActivity();
        FBRecomDialogActivity2 dialog = Robolectric.buildActivity(FBRecomDialogActivity2.class, started).setup().get();
        assertEquals(RecommendFragment.recomItem.title, text(dialog, R.id.iv_app_name));

        dialog.findViewById(R.id.recom_cta_tv).performClick();
        assertEquals("market://details?id=" + RecommendFragment.recomItem.package_name, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void whenTheListCannotBeLoadedTheRecommendationCardStaysHidden() throws Throwable {
        // With the server stopped, the load fails; get() on an empty task returns only after tasks
        // queued before it have run, and idling then runs whatever the failed load posted to the
        // main thread.
        server.stop();
        FBRecomDialogActivity dialog = Robolectric.buildActivity(FBRecomDialogActivity.class).setup().get();
        // the load runs on the single promotion executor: wait until it has ended
        RecomUtils.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cardview).getVisibility());
        // recom stays null, and back still finishes the dialog.
        assertNull(dialog.recom);
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theNativeAdDialogWithNoAdCanStillBeClosed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same started intent is built twice to test both exits; after one second of looper
        // time adLoaded is still false, and back or the close icon finishes the activity.
        FBAdDialogActivity.start(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        FBAdDialogActivity byBack = Robolectric.buildActivity(FBAdDialogActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(byBack.adLoaded);
        byBack.onBackPressed();
        assertTrue(byBack.isFinishing());

        FBAdDialogActivity byClose = Robolectric.buildActivity(FBAdDialogActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        byClose.findViewById(R.id.close_iv).performClick();
        assertTrue(byClose.isFinishing());
    }

    @Test
    public void theHomeScreenShowsTheGiftIconAndTheFloatingIconWhichClosesAndRecordsTheTime() throws Throwable {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The floating view is added asynchronously and recommends com.example.radio; closing it
        // removes the view and stores a nonzero time in recommendPrefs under that package name.
        await(() -> main.findViewById(R.id.small_recomon) != null);
        SmallRecommend small = main.findViewById(R.id.small_recomon);
        assertEquals("com.example.radio", small.recommend.package_name);

        small.closeIcon.performClick();
        assertNull(main.findViewById(R.id.small_recomon));
        assertTrue(AppUtils.recommendPrefs.getLong("com.example.radio", 0) > 0);

        // the toolbar's gift icon opens the recommendation: the app handled longest ago
        assertNotNull(main.homeFragment.iconView);
        // With radio just recorded, the gift icon's dialog receives com.example.tunes in its
        // FBRecom extra.
        main.homeFragment.iconView.performClick();
        Intent dialog = shadowOf(main).getNextStartedActivity();
        assertEquals(FBRecomDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("com.example.tunes", dialog.<com.facebook.android.bean.FBRecom>getParcelableExtra("FBRecom").package_name);
    }
}
