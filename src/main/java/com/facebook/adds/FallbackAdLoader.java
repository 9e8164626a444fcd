package com.facebook.adds;

import android.content.Context;
import android.view.View;

import app.helper.AppUtils;

import com.facebook.adds.adrecom.AppInterstitialActivity;

/**
 * The fallback ad units, asked when no native ad came. No ad network runs here, so a preload ends
 * at once with no view.
 */
public class FallbackAdLoader {
    public static Context context;
    public static String bannerUnitId;
    public static String nativeUnitId;
    public static boolean enabled;
    public static View adView;

    public static void init(Context context, String bannerUnitId, String nativeUnitId, boolean enabled) {
        FallbackAdLoader.context = context;
        FallbackAdLoader.bannerUnitId = bannerUnitId;
        FallbackAdLoader.nativeUnitId = nativeUnitId;
        FallbackAdLoader.enabled = enabled;
    }

    /** Runs onDone on the main thread once the load has ended. */
    public static void preload(Runnable onDone) {
        if (onDone != null) {
            // Posted, not run in place, so onDone always runs later on the main thread, even when
            // called from it.
            AppUtils.mainHandler.post(onDone);
        }
    }

    /** The boolean given to init: whether the fallback units replace the search screen's own ads. */
    public static boolean isEnabled() {
        return enabled;
    }

    /** The full-screen ad as the search screen closes: the app's own interstitial. */
    public static void show() {
        // Uses the context from init, which is null before init runs.
        AppInterstitialActivity.launch(context);
    }

    /** The loaded ad's view, handed out once. */
    public static View getAdView() {
        View view = adView;
        // Cleared, so a second call returns null.
        adView = null;
        return view;
    }
}
