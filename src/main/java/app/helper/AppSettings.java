package app.helper;

import android.content.SharedPreferences;

/**
 * The user's settings, kept in the default preferences store.
 */
public class AppSettings {
    public static SharedPreferences prefs() {
        return PrefsHolder.getInstance(AppUtils.appContext).prefs;
    }

    /** Minutes of the sleep timer. */
    public static int getSleepTime() {
        return prefs().getInt("sleep_time", 30);
    }

    public static void setSleepTime(int minutes) {
        prefs().edit().putInt("sleep_time", minutes).apply();
    }
}
