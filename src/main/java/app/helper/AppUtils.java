package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * App-wide helpers: the application context, stores and installed packages.
 */
public class AppUtils {
    public static Context appContext;
    /** The "recommend" preferences of the cross-promotion module. */
    public static SharedPreferences recommendPrefs;

    public static boolean isPackageInstalled(String packageName) {
        try {
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Opens the package's store page. */
    public static void openMarket(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
