/*
 * Keeps the context and placement IDs from init, starts a Facebook native ad load, and turns a
 * loaded ad into a small view showing the advertiser name and body text; one ad is held at a time.
 */
package com.facebook.adds;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/**
 * Facebook native ads for the app's six placements: loads one and makes its view.
 */
public class NativeAdLoader {
    public static Context context;
    public static String[] placements;
    public static NativeAd nativeAd;

    public static void init(Context context, String... placements) {
        NativeAdLoader.context = context;
        NativeAdLoader.placements = placements;
    }

    public static void load(String placementId) {
        // A new load drops the reference to any earlier ad, loaded or not, so only the newest can
        // be shown.
        nativeAd = new NativeAd(context, placementId);
        nativeAd.loadAd();
    }

    public static NativeAd getLoadedAd() {
        // An ad that is still loading counts as none, so callers get null until loadAd finishes.
        return nativeAd != null && nativeAd.isAdLoaded() ? nativeAd : null;
    }

    public static View createAdView(Activity activity, NativeAd ad) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_recom_item, null);
        ((TextView) view.findViewById(R.id.native_title)).setText(ad.getAdvertiserName());
        ((TextView) view.findViewById(R.id.native_text)).setText(ad.getAdBodyText());
        return view;
    }

    public static View getAdView(Activity activity) {
        NativeAd ad = getLoadedAd();
        return ad == null ? null : createAdView(activity, ad);
    }
}
