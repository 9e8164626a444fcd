package app.helper;

import android.content.SharedPreferences;
import android.os.Environment;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.model.MusicTheme;

import java.io.File;

/**
 * The user's settings, kept in the default preferences store.
 */
public class AppSettings {
    /**
     * Each accessor fetches the store anew. Values written with apply are visible to later reads
     * in this process at once.
     */
    public static SharedPreferences prefs() {
        return PrefsHolder.getInstance(AppUtils.appContext).prefs;
    }

    /** Minutes of the sleep timer. */
    public static int getSleepTime() {
        // Defaults to 30 minutes when nothing is stored.
        return prefs().getInt("sleep_time", 30);
    }

    public static void setSleepTime(int minutes) {
        prefs().edit().putInt("sleep_time", minutes).apply();
    }

    /** The main pager's last page. */
    public static int getCurrentPage() {
        return prefs().getInt("current_page", 0);
    }

    public static void setCurrentPage(int page) {
        prefs().edit().putInt("current_page", page).apply();
    }

    /** The download folder; by default the app's folder on external storage. */
    public static String getDownloadPath() {
        // While nothing is stored, the default is rebuilt on each read: the external storage root
        // plus the app name.
        return prefs().getString("download_path", Environment.getExternalStorageDirectory().getPath()
                + File.separator + AppUtils.appContext.getString(R.string.app_name));
    }

    public static void setDownloadPath(String path) {
        prefs().edit().putString("download_path", path).apply();
    }

    /** The blur choice, an index into R.array.blurChoice as text. */
    public static String getViewBlur() {
        // Kept as text, so callers parse it; "0" is the first choice.
        return prefs().getString("view_blur", "0");
    }

    public static void setViewBlur(String blur) {
        prefs().edit().putString("view_blur", blur).apply();
    }

    /** Whether downloads fetch the high-quality artwork. */
    public static boolean isDownloadedArtwork() {
        return prefs().getBoolean("downloaded_artwork", false);
    }

    public static void setDownloadedArtwork(boolean enabled) {
        prefs().edit().putBoolean("downloaded_artwork", enabled).apply();
    }

    /** The short-audio filter, an index into R.array.audioFilter as text. */
    public static String getFilterAudio() {
        // This must stay a digit string, because getMinDurationMillis parses it with
        // Integer.parseInt and throws otherwise.
        return prefs().getString("filter_audio", "0");
    }

    public static void setFilterAudio(String filter) {
        prefs().edit().putString("filter_audio", filter).apply();
    }

    public static void setHeadsetConfig(boolean enabled) {
        prefs().edit().putBoolean("headsetConfig", enabled).apply();
    }

    public static void setHideNotification(boolean hide) {
        prefs().edit().putBoolean("hide_notification", hide).apply();
    }

    public static void setHideLockscreenMedia(boolean hide) {
        prefs().edit().putBoolean("hide_lockscreenMedia", hide).apply();
    }

    /** True until the welcome screen has handled the first start. */
    public static boolean isSplashStart() {
        // The key text must stay exactly as written, or the stored flag is lost and this reads
        // true again.
        return prefs().getBoolean("splahstart", true);
    }

    /** True until the country-rule request of the search screen has run once. */
    public static boolean isUpdateCheck() {
        return prefs().getBoolean("update_check", true);
    }

    public static void disableUpdateCheck() {
        prefs().edit().putBoolean("update_check", false).apply();
    }

    /** The last selected search tab. */
    public static int getSearchEngine() {
        return prefs().getInt("search_engine", 0);
    }

    public static void setSearchEngine(int index) {
        prefs().edit().putInt("search_engine", index).apply();
    }

    /** The stored theme, or the default preset (100) when none is stored. */
    public static MusicTheme getTheme() {
        SharedPreferences prefs = prefs();
        // Only theme_color decides whether a theme is stored; the other fields fall back to their
        // defaults when missing.
        if (!prefs.contains("theme_color")) {
            return new MusicTheme(100);
        }
        return new MusicTheme(prefs.getString("theme_name", ""), prefs.getInt("theme_color", 100),
                prefs.getFloat("theme_brightness", 0.1f), prefs.getFloat("theme_saturation", 1.0f),
                false, prefs.getLong("theme_time", 0));
    }

    public static void setTheme(MusicTheme theme) {
        // All fields go in one edit, so they are written together.
        prefs().edit()
                .putString("theme_name", theme.name)
                .putInt("theme_color", theme.colorValue)
                .putFloat("theme_brightness", theme.brightness)
                .putFloat("theme_saturation", theme.saturation)
                .putLong("theme_time", theme.createTime)
                .apply();
    }
}
