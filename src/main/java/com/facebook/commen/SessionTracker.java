package com.facebook.commen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tracks the app's sessions against a remote config, whose url Bootstrap sets; keeps its state in
 * the "upgrade" preferences.
 */
public class SessionTracker {
    public static String configUrl = "";
    public static Context context;
    public static SharedPreferences prefs;
}
