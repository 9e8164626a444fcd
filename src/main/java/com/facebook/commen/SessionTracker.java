package com.facebook.commen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.facebook.android.util.RecomUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Tracks the app's sessions against a remote config, whose url Bootstrap sets; keeps its state in
 * the "upgrade" preferences.
 */
public class SessionTracker {
    /**
     * Empty means no config is fetched, though sessions are still counted.
     */
    public static String configUrl = "";
    public static Context context;
    /**
     * Must be set before update(), which uses it without a check.
     */
    public static SharedPreferences prefs;

    /**
     * Called as a screen resumes: counts the session and, at most once a day, fetches the remote
     * config in the background and keeps its text under "config".
     */
    public static void update() {
        // Captured before the fetch, so config_time records when the fetch started.
        final long now = System.currentTimeMillis();
        prefs.edit().putInt("session_count", prefs.getInt("session_count", 0) + 1).putLong("last_session", now).apply();
        // 24 hours in milliseconds; config_time is written only after the body was read, so a
        // failed fetch retries on the next resume.
        if (TextUtils.isEmpty(configUrl) || now - prefs.getLong("config_time", 0) < 24 * 60 * 60 * 1000L) {
            return;
        }
        RecomUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = RecomUtils.getHttpClient().newCall(new Request.Builder().url(configUrl).build()).execute()) {
                    prefs.edit().putString("config", response.body().string()).putLong("config_time", now).apply();
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        });
    }
}
