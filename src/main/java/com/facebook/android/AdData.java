package com.facebook.android;

import android.view.View;

/**
 * A source of native ads for the promotion dialogs; the application class provides it.
 */
public interface AdData {
    void addListener(AdSizeListener listener);

    void removeListener(AdSizeListener listener);

    void loadAd();

    /**
     * Told of a loaded ad's size and then of its finished view.
     */
    interface AdSizeListener {
        void onAdSizeChanged(int width, int height);

        void onLoadSuccess(View adView);
    }
}
