package com.facebook.android;

import com.facebook.android.data.RecomData;

/**
 * Loads the recommendation list at start-up.
 */
public class RecomPreloader implements Runnable {
    @Override
    public void run() {
        RecomData data = AdDataLoader.loadRecomData();
        if (data != null) {
            AppManager.getInstance().recomData = data;
        }
    }
}
