package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.facebook.android.util.RecomUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * App-wide helpers: the application context, stores and installed packages.
 */
public class AppUtils {
    public static Context appContext;
    /** The "recommend" preferences of the cross-promotion module. */
    public static SharedPreferences recommendPrefs;
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int dpToPx(float dp) {
        return (int) RecomUtils.dpToPx(appContext, dp);
    }

    public static void showShortToast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showShortToastRes(int resId) {
        showShortToast(appContext.getString(resId));
    }

    public static void showLongToastRes(final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, resId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** True when the system routes HTTP through a proxy. */
    public static boolean hasProxySet() {
        return !android.text.TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static OkHttpClient getHttpClient() {
        return RecomUtils.getHttpClient();
    }

    /** The 32-digit lowercase hex MD5 of the text. */
    public static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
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
