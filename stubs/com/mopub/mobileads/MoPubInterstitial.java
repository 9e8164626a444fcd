// Stand-in for the MoPub ad SDK (served, but a large tree): an interstitial that never loads.
package com.mopub.mobileads;

public class MoPubInterstitial {
    public boolean isReady() {
        return false;
    }

    // Nothing ever loads, so nothing is shown
    public boolean show() {
        return false;
    }
}
