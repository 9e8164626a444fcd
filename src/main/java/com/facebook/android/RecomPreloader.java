package com.facebook.android;

import com.facebook.android.data.RecomData;

import app.helper.AppUtils;

/**
 * Loads the recommendation list at start-up, then shows the floating recommend icon.
 */
public class RecomPreloader implements Runnable {
    @Override
    public void run() {
        // Runs on a worker thread; a failed load keeps the old list and shows nothing.
        RecomData data = AdDataLoader.loadRecomData();
        if (data != null) {
            AppManager.getInstance().recomData = data;
            // Views may be touched only on the main thread, hence the post.
            AppUtils.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppManager.getInstance().showSmallRecommend();
                }
            });
        }
    }
}
