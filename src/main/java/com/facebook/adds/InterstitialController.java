package com.facebook.adds;

import android.app.Activity;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * The search screen's MoPub interstitial: loaded when the screen opens, shown when it closes.
 */
public class InterstitialController {
    /**
     * Call load() first; until then interstitial is null and show() throws.
     */
    public MoPubInterstitial interstitial;

    public void load(Activity activity) {
        interstitial = new MoPubInterstitial();
    }

    /**
     * Needs load() to have run, or interstitial is still null.
     */
    public void show() {
        interstitial.show();
    }
}
