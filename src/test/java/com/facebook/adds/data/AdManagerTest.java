/*
 * Robolectric tests load the house-ad list from a local server into AdManager's static lists and
 * check which entries survive filtering, how createAdView steps through them, that nextAd does not
 * wait for a running load, and that a failed load leaves both lists empty. setUp writes
 * AdManager's static context, lists, index and request URL directly, installs one package and sets
 * the SIM country to "us", so each test starts from the same global state.
 */
package com.facebook.adds.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import app.helper.AppUtils;

import com.facebook.adds.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.appContext = app;
        AdManager.context = app;
        // The static lists and index are cleared and reset so ads from an earlier load do not
        // carry into this test.
        AdManager.adList.clear();
        AdManager.interstitialList.clear();
        AdManager.adIndex = 0;
        AdManager.requestUrl = server.baseUrl + "/ads";
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // An installed package lets the load drop the entry that names it.
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> titles(List<AdInfo> ads) {
        List<String> titles = new ArrayList<>();
        for (AdInfo ad : ads) {
            titles.add(ad.title);
        }
        return titles;
    }

    @Test
    public void loadsTheListWithoutFilteredEntriesAndShowsTheNextAd() throws Throwable {
        AdManager.loadAds();

        // "limit" 2 and an installed package are left out; the SIM country "us" matches "us_gb"
        assertEquals(List.of("Radio Player", "Local Tunes"), titles(AdManager.adList));
        assertEquals(List.of("Radio Player"), titles(AdManager.interstitialList));
        assertEquals(server.baseUrl + "/apps/radio", AdManager.adList.get(0).gpUrl);

        // createAdView takes ads in order from adIndex 0: the first call shows Radio Player, the
        // next Local Tunes.
        View adView = AdManager.createAdView();
        assertEquals("Radio Player", ((TextView) adView.findViewById(R.id.native_title)).getText().toString());
        assertEquals("Live radio from everywhere", ((TextView) adView.findViewById(R.id.native_text)).getText().toString());
        View next = AdManager.createAdView();
        assertEquals("Local Tunes", ((TextView) next.findViewById(R.id.native_title)).getText().toString());
    }

    @Test
    public void anotherSimCountryDropsTheCountryEntry() throws Throwable {
        // With "fr" as the SIM country, the entry limited to "us_gb" is dropped and only Radio
        // Player remains.
        shadowOf((TelephonyManager) AdManager.context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        AdManager.loadAds();
        assertEquals(List.of("Radio Player"), titles(AdManager.adList));
    }

    @Test
    public void theNextAdIsTakenWhileASlowRequestRuns() throws Throwable {
        AdManager.loadAds();
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // The handler holds the reply: asked signals that the request arrived, and answer releases
        // it.
        server.json("/slow", q -> {
            asked.countDown();
            answer.await();
            return new String(server.text("ads.json"), StandardCharsets.UTF_8);
        });
        AdManager.requestUrl = server.baseUrl + "/slow";
        Thread load = new Thread(() -> {
            try {
                AdManager.loadAds();
            } catch (Throwable ignored) {
                // checked through the list below
            }
        });
        load.start();
        asked.await();
        // nextAd runs while the load is held; the reader gets 3 seconds, and if it is still alive
        // it waited on the load. It is a daemon so a blocked reader does not keep the JVM running.
        Thread reader = new Thread(AdManager::nextAd);
        reader.setDaemon(true);
        reader.start();
        reader.join(3000);
        boolean waited = reader.isAlive();
        // The answer is released before asserting so the load thread finishes and the full list
        // can be checked.
        answer.countDown();
        load.join();
        assertFalse(waited);
        assertEquals(List.of("Radio Player", "Local Tunes"), titles(AdManager.adList));
    }

    @Test
    public void aFailedRequestLeavesNoAds() {
        // With the server stopped, loadAds must throw, after which both lists are empty and
        // createAdView returns null.
        server.stop();
        try {
            AdManager.loadAds();
            fail("the request should fail");
        } catch (Throwable expected) {
            // the caller's error path
        }
        assertEquals(0, AdManager.adList.size());
        assertEquals(0, AdManager.interstitialList.size());
        assertNull(AdManager.createAdView());
    }
}
