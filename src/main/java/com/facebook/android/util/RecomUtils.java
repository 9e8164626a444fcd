/*
 * Shared helpers for the recommendation UI: a rotating choice of promo icon, one lazily built HTTP
 * client, a single-thread background executor, a main-thread handler and a dp-to-pixel conversion.
 */
package com.facebook.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import app.helper.AppUtils;

import com.facebook.android.R;

import okhttp3.OkHttpClient;

import java.net.Proxy;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RecomUtils {
    public static final int[] adIcons = {R.drawable.ad_pre1_01, R.drawable.ad_present02_01, R.drawable.ad_prnt03_01, R.drawable.ad_present04_01};
    public static final Random random = new Random();
    public static final int[] animatedAdIcons = {R.drawable.ad_animation_list, R.drawable.ad_pre1_01, R.drawable.ad_present02_01, R.drawable.ad_prnt03_01, R.drawable.ad_present04_01};
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Picks an icon by the stored "iconcount" value modulo the array size, so with 5 icons a count
     * of 7 selects index 2. A negative count gives a negative index, which throws and is caught,
     * so the first icon is returned.
     */
    public static int getRecommendIcon() {
        try {
            int size = animatedAdIcons.length;
            int mod = AppUtils.recommendPrefs.getInt("iconcount", 0) % size;
            return animatedAdIcons[mod];
        } catch (Throwable e) {
            e.getMessage();
            return animatedAdIcons[0];
        }
    }

    public static OkHttpClient httpClient;

    /**
     * Built on the first call with 60-second connect, read and write timeouts and no proxy; later
     * calls return that same client.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.writeTimeout(60L, TimeUnit.SECONDS);
            httpClient = builder.proxy(Proxy.NO_PROXY).build();
        }
        return httpClient;
    }

    public static float dpToPx(Context context, float dp) {
        // For example, 10 dp at density 2.0 gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
