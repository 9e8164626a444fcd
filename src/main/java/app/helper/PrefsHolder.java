package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Named SharedPreferences stores, one per name; the default store is the app's default preferences.
 */
public class PrefsHolder {
    public static final Map<String, PrefsStore> stores = new HashMap<>();

    public static PrefsStore getInstance(Context context) {
        return getInstance(context, context.getPackageName() + "_preferences");
    }

    public static synchronized PrefsStore getInstance(Context context, String name) {
        PrefsStore store = stores.get(name);
        if (store == null) {
            store = new PrefsStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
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
