package com.facebook.adds;

import android.content.Context;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

/**
 * The Vungle ads: an interstitial and a native (MREC) placement.
 */
public class VungleAdLoader {
    public static Context context;
    public static String interstitialPlacement;
    public static String mrecPlacement;

    public interface LoadCallback {
        void onLoaded();

        void onFailed();
    }

    /** The callback may be null when the caller only wants the ad ready for show(). */
    public static void load(String placementId, final LoadCallback callback) {
        // The ids and the exception are dropped; callers learn only success or failure.
        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onError(String id, VungleException exception) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Reads mrecPlacement, which must be set before this is called.
     */
    public static VungleNativeAd getNativeAd(PlayAdCallback callback) {
        return Vungle.getNativeAd(mrecPlacement, callback);
    }

    /** Plays the interstitial when one is ready. */
    public static void show() {
        // Nothing happens when no ad is ready; show never loads one itself.
        if (Vungle.canPlayAd(interstitialPlacement)) {
            Vungle.playAd(interstitialPlacement, null, null);
        }
    }
}
