package com.facebook.android;

import android.content.Context;

import com.facebook.android.data.RecomData;

/**
 * Holds the cross-promotion state: the app context, the native-ad source and the recommendations.
 */
public class AppManager {
    public static Context context;
    public static AppManager instance;
    public AdData adLoader;
    public volatile RecomData recomData;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
}
