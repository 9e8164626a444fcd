// Stand-in for Facebook Audience Network (not served): a native ad; the stand-in never delivers one.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }

    /**
     * Unlike the SDK, this requests nothing.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }
}
