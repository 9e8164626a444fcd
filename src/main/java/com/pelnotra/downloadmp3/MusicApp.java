package com.pelnotra.downloadmp3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.core.Bootstrap;
import app.core.FlagStore;
import app.core.MusicUtils;
import app.core.SongSearch;
import app.music.box.event.SongPlayEvent;
import app.helper.AppUtils;

import b.s.b_2;
import b.w.v;

import c.d.a.i_2;
import c.j.a.p;
import c.k.a.i.b_2$b;

import com.facebook.android.d_2;
import com.github.rateapp.RateAppActivity;
import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.model.LocalSong;
import com.tencent.bugly.crashreport.CrashReport;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import java.io.File;

/**
 * Application entry point. It wires the ad, image, crash, playback-cache and rating libraries from
 * onCreate, and serves as the native-ad provider for com.facebook.android.a_2.
 */
public class MusicApp extends b_2 implements com.facebook.android.a_2 {

    /**
     * Set in onCreate and read by CacheConfig for the app name, so it is null until the
     * Application has been created.
     */
    public static Context appContext;
    public com.facebook.android.a_2.a_3 adCallback;
    public VungleNativeAd nativeAd;


    @Override
    public void a(com.facebook.android.a_2.a_3 adSizeListener) {
        adCallback = null;
        if (nativeAd != null) {
            try {
                nativeAd.finishDisplayingAd();
                // The field is cleared only when finishDisplayingAd returns normally. If it
                // throws, the old ad stays referenced.
                nativeAd = null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void b(com.facebook.android.a_2.a_3 adListener) {
        adCallback = adListener;
    }

    @Override
    public void loadAd() {
        com.facebook.adds.e_2.c_2 mAdCallback = new com.facebook.adds.e_2.c_2() {
            @Override
            public void a() {
                // Skipped when no listener is registered, so no Vungle native ad is created
                // without anyone to receive it.
                if (adCallback != null) {
                    nativeAd = com.facebook.adds.e_2.a(new PlayAdCallback() {
                        @Override
                        public void onAdStart(String s) {

                        }

                        @Override
                        public void onAdEnd(String s, boolean b, boolean b1) {

                        }

                        @Override
                        public void onAdEnd(String s) {

                        }

                        @Override
                        public void onAdClick(String s) {

                        }

                        @Override
                        public void onAdLeftApplication(String s) {

                        }

                        @Override
                        public void onAdRewarded(String s) {

                        }

                        @Override
                        public void onError(String s, VungleException e) {
                            new StringBuilder("getVungleNativeAd onError ").append(e.getMessage()).toString();
                        }
                    });
                    if (nativeAd != null) {
                        View adView = nativeAd.renderNativeView();
                        if (adView != null) {
                            // Reports a fixed 300x250 dp size, converted to pixels, before handing
                            // over the view.
                            adCallback.a(AppUtils.dpToPx(300.0F), AppUtils.dpToPx(250.0F));
                            adCallback.onLoadSuccess(adView);
                        }
                    }


                }
            }

            @Override
            public void b() {
                // The Runnable checks adCallback itself because it may run after a(...) has
                // already cleared the listener.
                com.facebook.adds.b_2.a(new Runnable() {
                    @Override
                    public void run() {
                        if (adCallback != null) {
                            View adView = com.facebook.adds.b_2.b();
                            if (adView != null) {
                                adCallback.onLoadSuccess(adView);
                            }
                        }
                    }
                });
            }
        };
        com.facebook.adds.e_2.a(com.facebook.adds.e_2.c_4, mAdCallback);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        AppUtils.appContext = this;
        i_2 firstRequest = c.d.a.b_2.b(AppUtils.appContext).c();
        firstRequest.G = "https://image.winudf.com/p/aHR0cHM6Ly9saDMuZ29vZ2xldXNlcmNvbnRlbnQuY29tL3lpUUo3Sk4yV2FfSzJtZUltMkl5TkNJaE5lalN2cEFtZ0dWcnlxSXV5dm9OVS1kWWpsVG4yczk5V3FWQmpyeXF1VWM9dzE3MA?k=11e3d433a19273b361861688d20a6cfb5e81a009&.png";
        firstRequest.M = true;
        firstRequest.g();

        i_2 secondRequest = c.d.a.b_2.b(AppUtils.appContext).c();
        secondRequest.G = "https://image.winudf.com/v2/image1/Y29tLmZsYXNobGlnaHQuc3VwZXJsZWQuZnJlZWZsYXNobGlnaHRfaWNvbl8xNTgzOTExNDM0XzAxMA/icon.png?w=170&fakeurl=1";
        secondRequest.M = true;
        secondRequest.g();

        i_2 thirdRequest = c.d.a.b_2.b(AppUtils.appContext).c();
        thirdRequest.G = "https://image.winudf.com/v2/image1/Y29tLm1wM211c2ljLm11c2ljcGxheWVyLmF1ZGlvcGxheWVyLm11c2ljc3VwZXJfaWNvbl8xNTgzOTExMjExXzAzMA/icon.png?w=170&fakeurl=1";
        thirdRequest.M = true;
        thirdRequest.g();

        CrashReport.initCrashReport(this);

        FlagStore.getInstance().loadFlags();

        // Secondary processes get their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = null;
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            // On API 28 and later each process needs its own WebView data directory. The suffix is
            // applied only when this process is not the main one, which is named after the
            // package.
            if (!appContext.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        p.a(appContext);
        CacheConfig cacheConfig = new CacheConfig();
        // Guarded by the o flag, so this library initialisation with this CacheConfig happens at
        // most once per process.
        if (!c.k.a.c_2.o) {
            c.k.a.c_2.o = true;
            c.k.a.c_2.p = this;
            c.k.a.c_2.q = cacheConfig;
            c.k.a.c_2.a();
        }


        c.k.a.o.b_2.a = false;


        e.c.a.b_2.a_2 initConfig = new e.c.a.b_2.a_2();

        initConfig.c = new e.c.a.r.a_2() {
            @Override
            public void a(Exception e) {
                e.printStackTrace();
            }
        };

        initConfig.a = false;

        e.c.a.b_2.d = new e.c.a.b_2(initConfig);


        com.facebook.android.e_2.c_4 = this;

        v.c_4 = getSharedPreferences("recommend", MODE_PRIVATE);

        com.facebook.android.g.c_2.d.execute(new d_2());
        com.facebook.commen.c_2.a = this;
        com.facebook.commen.c_2.b = getSharedPreferences("upgrade", Context.MODE_PRIVATE);


        // The default preferences are rewritten on every start, so recommend_total_count is always
        // 2 after launch.
        RateAppActivity.k = false;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("recommend_total_count", 2);
        editor.apply();
        RateAppActivity.l = new RateAppActivity.c_2() {
            @Override
            public void a() {
                MusicUtils.logEventWithValue("five_start");
            }

            @Override
            public void b() {
                MusicUtils.logEventWithValue("reject");
            }
        };

        SongSearch.initNetwork();

        // Ad setup failures are swallowed so that the rest of onCreate, including
        // Bootstrap.initLibraries, still runs.
        try {
            com.facebook.adds.a_2.a(this, "YOUR_FB_PLACEMENT_ID_1", "YOUR_FB_PLACEMENT_ID_2", "YOUR_FB_PLACEMENT_ID_3", "YOUR_FB_PLACEMENT_ID_4", "YOUR_FB_PLACEMENT_ID_5", "YOUR_FB_PLACEMENT_ID_6");
            com.facebook.adds.b_2.a(this, "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", false);
            com.facebook.adds.e_2.a = this;
            com.facebook.adds.e_2.b = "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT";
            com.facebook.adds.e_2.c_4 = "YOUR_VUNGLE_MREC_PLACEMENT";
            Vungle.init("YOUR_VUNGLE_APP_ID", com.facebook.adds.e_2.a, new com.facebook.adds.d_2());
        } catch (Throwable throwable) {
            throwable.getMessage();
        }

        Bootstrap.initLibraries();
        com.facebook.android.e_2.c().b_4 = this;
        com.facebook.adds.f.b_2.b_4 = this;
        // The d() call is wrapped so a failure inside it does not propagate out of this Runnable.
        c.q.a.f_2.a(new Runnable() {
            @Override
            public void run() {
                try {
                    com.facebook.adds.f.b_2.d();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });

    }

    /**
     * Playback validator. When a song has no URL it stops the controller, resolves the URL off the
     * main thread, then advances the validator chain. Otherwise it passes straight through.
     */
    public static class ValidSongCallback implements c.k.a.i.c_2 {
        public ValidSongCallback(Context context) {

        }

        @Override
        public void a(final SongInfo song, final c.k.a.i.c_2.a_2 callback) {
            // A null song returns without calling the callback, so the chain does not advance for
            // it.
            if (song == null) {
                return;
            }
            new StringBuilder("doValid >>>>>> ").append(song.q()).append(" getSongUrl: ").append(song.r()).append(" getType: ").append(song.t()).toString();
            // Local files do not post a SongPlayEvent; every other song does.
            if (!(song instanceof LocalSong)) {
                h.a.a.c_2.b().b(new SongPlayEvent(true, song));
            }

            if (TextUtils.isEmpty(song.r())) {
                // Stopping the transport controls is best-effort, and any failure is only printed.
                try {
                    c.k.a.h.c_2 client = (c.k.a.h.c_2) c.k.a.c_2.b();
                    MediaControllerCompat.TransportControls controls = ((c.k.a.g.c_2) client.a).h;
                    if (controls != null) {
                        controls.stop();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                AppUtils.backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MusicUtils.resolveSongUrl(song);
                        // Move on to the next validator of the chain
                        b_2$b chain = (b_2$b) callback;
                        // The validator index must be incremented before re-invoking the chain, or
                        // this same validator would run again for the song.
                        chain.this$0.c_4++;
                        c.k.a.o.b_2.a("doCall#  validIndex++ ");
                        chain.this$0.a(chain.val$b);
                    }
                });
            } else {
                callback.a();
            }
        }
    }

    public static class ImageLoader implements c.k.a.j.d_2 {

        @Override
        public void a(Context context, String imageUrl, final c.k.a.j.c_2 callback) {
            i_2 request = c.d.a.b_2.b(context).b();
            request.G = imageUrl;
            request.M = true;
            // Integer.MIN_VALUE for both dimensions is passed to the target as its requested width
            // and height.
            request.a(new c.d.a.r.j.c_2(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void a(Object resource, c.d.a.r.k.b_2 transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    callback.a(bitmap);
                }

                @Override
                public void a(Drawable errorDrawable) {
                    super.a(errorDrawable);
                    callback.a(errorDrawable);
                }

                @Override
                public void c(Drawable placeholder) {

                }

            });
        }
    }

    public static class CacheConfig extends c.k.a.f_2 {
        @Override
        public void a(Context context, c.k.a.e_2 builder) {
            super.a(context, builder);
            // On API 29 and later the cache goes to the app-specific external cache dir. Older
            // versions use a folder named after the app under external storage. Any failure leaves
            // f unchanged.
            builder.d = true;
            builder.e = true;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    builder.f = context.getExternalCacheDir().getPath();
                } else {
                    builder.f = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appContext.getString(R.string.app_name) + File.separator + "cache";
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }

        @Override
        public c.k.a.k.e_2.d_2 a() {
            return c.k.a.k.e_2.e.a();
        }

        @Override
        public void a(Context context, c.k.a.n.d_2 registryFactory) {
            super.a(context, registryFactory);

            c.k.a.n.e_2 adapters = registryFactory.a;
            ValidSongCallback regCallback = new ValidSongCallback(context);
            // The contains check only deduplicates if ValidSongCallback equality matches across
            // instances. Each call creates a new object.
            if (!adapters.a.contains(regCallback)) {
                adapters.a.add(regCallback);
            }
            ImageLoader imgLoad = new ImageLoader();
            registryFactory.b.a(imgLoad);
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        c.d.a.b_2.a(this).a();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // On TRIM_MEMORY_UI_HIDDEN a() is called first, then a(level) runs for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            c.d.a.b_2.a(this).a();
        }
        c.d.a.b_2.a(this).a(level);
    }
}
