/*
 * Wraps a named, private SharedPreferences file in a PrefsStore that reads and writes booleans;
 * each getInstance call builds a fresh wrapper over the same underlying store.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named SharedPreferences stores; the default store is the app's default preferences.
 */
public class PrefsHolder {
    public static PrefsStore getInstance(Context context) {
        // The package name plus "_preferences" is the file the framework's default preferences
        // use, so both see the same values.
        return getInstance(context, context.getPackageName() + "_preferences");
    }

    public static PrefsStore getInstance(Context context, String name) {
        return new PrefsStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static class PrefsStore {
        public final SharedPreferences prefs;

        public PrefsStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void put(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }
    }
}
