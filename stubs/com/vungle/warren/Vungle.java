// Stand-in for the Vungle ad SDK (not served): init reports success; no ad is ever delivered.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

public class Vungle {
    public static void init(String appId, Context context, InitCallback callback) {
        callback.onSuccess();
    }

    /**
     * Every load fails at once; the Vungle SDK fetches ads and can succeed.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        callback.onError(placementId, new VungleException());
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (callback != null) {
            callback.onError(placementId, new VungleException());
        }
    }

    public static VungleNativeAd getNativeAd(String placementId, PlayAdCallback callback) {
        callback.onError(placementId, new VungleException());
        return null;
    }
}
