/*
 * Sets up the application process and serves native ads through AdData. onCreate runs these steps
 * in order: it warms Glide with three images, starts crash reporting and flags, and gives
 * secondary processes on API 28 and later their own WebView directory. It then starts the
 * downloader and player with CacheConfig, sets up fragments, prefs, rating, search and the ad
 * SDKs, and ends with a background ad load. CacheConfig gives the player ValidSongCallback, which
 * fills in missing song URLs off the calling thread, and ImageLoader, which fetches artwork
 * through Glide. The ad methods share adCallback and nativeAd.
 */
package com.pelnotra.downloadmp3;

import android.app.ActivityManager;
import android.app.Application;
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
import app.async.task.TaskRunner;
import app.event.PlayerUpdateEvent;
import app.helper.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.facebook.adds.VungleAdLoader;
import com.facebook.adds.VungleInitCallback;
import com.facebook.adds.data.AdManager;
import com.facebook.android.AdData;
import com.facebook.android.AppManager;
import com.facebook.android.RecomPreloader;
import com.facebook.android.util.RecomUtils;
import com.facebook.commen.SessionTracker;
import com.liulishuo.filedownloader.FileDownloader;
import com.musicdownload.mp3download.musicto.R;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.config.PlayerConfig;
import com.musiclib.player.config.PlayerOptions;
import com.musiclib.player.control.MusicPlayerImpl;
import com.musiclib.player.image.ImageLoaderCallback;
import com.musiclib.player.image.ImageLoaderStrategy;
import com.musiclib.player.notification.NotificationManager;
import com.musiclib.player.registry.PlayerRegistry;
import com.musiclib.player.util.PlayerLog;
import com.musiclib.player.validate.SongValidator;
import com.github.rateapp.RateAppActivity;
import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.model.LocalSong;
import com.tencent.bugly.crashreport.CrashReport;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import ext.fragments.support.ExceptionHandler;
import ext.fragments.support.Fragmentation;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Application entry point. It wires the ad, image, crash, playback-cache and rating libraries from
 * onCreate, and serves as the native-ad provider for com.facebook.android.AdData.
 */
public class MusicApp extends Application implements AdData {

    /**
     * Set at the start of onCreate so that code later in this file can read it, such as the
     * pre-API-29 cache path in CacheConfig.
     */
    public static Context appContext;
    /**
     * The one listener that receives a loaded ad view. It is null when nobody listens, and both
     * load paths check it before they deliver.
     */
    public AdData.AdSizeListener adCallback;
    /**
     * The Vungle ad that is being shown, kept so that removeListener can end its display.
     */
    public VungleNativeAd nativeAd;


    /**
     * Ignores its argument and clears whatever listener is set. nativeAd is cleared only when
     * finishDisplayingAd returns normally; if that call throws, the reference stays.
     */
    @Override
    public void removeListener(AdData.AdSizeListener adSizeListener) {
        adCallback = null;
        if (nativeAd != null) {
            try {
                nativeAd.finishDisplayingAd();
                nativeAd = null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier listener, because only one is held at a time.
     */
    @Override
    public void addListener(AdData.AdSizeListener adListener) {
        adCallback = adListener;
    }

    /**
     * Asks Vungle for an ad at mrecPlacement. On success the ad's native view is rendered and
     * handed over; on failure FallbackAdLoader supplies a view instead. If the listener is removed
     * before the load finishes, no view is delivered.
     */
    @Override
    public void loadAd() {
        VungleAdLoader.LoadCallback mAdCallback = new VungleAdLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                // The listener may have been cleared while the ad was loading, so it is checked
                // before the ad is fetched and rendered.
                if (adCallback != null) {
                    nativeAd = VungleAdLoader.getNativeAd(new PlayAdCallback() {
                        @Override
                        public void onAdStart(String placementId) {

                        }

                        @Override
                        public void onAdEnd(String placementId, boolean completed, boolean clicked) {

                        }

                        @Override
                        public void onAdEnd(String placementId) {

                        }

                        @Override
                        public void onAdClick(String placementId) {

                        }

                        @Override
                        public void onAdLeftApplication(String placementId) {

                        }

                        @Override
                        public void onAdRewarded(String placementId) {

                        }

                        @Override
                        public void onError(String placementId, VungleException exception) {

                        }
                    });
                    if (nativeAd != null) {
                        View adView = nativeAd.renderNativeView();
                        if (adView != null) {
                            // The size is reported before the view so the host can size its
                            // container first. 300 by 250 dp is the standard medium-rectangle ad
                            // size, converted to pixels by AppUtils.dpToPx.
                            adCallback.onAdSizeChanged(AppUtils.dpToPx(300.0F), AppUtils.dpToPx(250.0F));
                            adCallback.onLoadSuccess(adView);
                        }
                    }


                }
            }

            @Override
            public void onFailed() {
                // The Runnable checks adCallback itself because it may run after removeListener has
                // already cleared the listener.
                FallbackAdLoader.preload(new Runnable() {
                    @Override
                    public void run() {
                        if (adCallback != null) {
                            View adView = FallbackAdLoader.getAdView();
                            if (adView != null) {
                                adCallback.onLoadSuccess(adView);
                            }
                        }
                    }
                });
            }
        };
        // mrecPlacement is assigned in onCreate, so this call depends on that setup having run.
        VungleAdLoader.load(VungleAdLoader.mrecPlacement, mAdCallback);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so the static context is in place for the setup below.
        appContext = this;

        // Must be set before the Glide calls below, which build their requests from
        // AppUtils.appContext.
        AppUtils.appContext = this;
        // preload() fetches each of the three images into Glide's caches without displaying them,
        // so later screens that use the same addresses can load them from cache.
        RequestBuilder<Drawable> firstRequest = Glide.with(AppUtils.appContext).asDrawable();
        firstRequest = firstRequest.load("https://image.winudf.com/p/aHR0cHM6Ly9saDMuZ29vZ2xldXNlcmNvbnRlbnQuY29tL3lpUUo3Sk4yV2FfSzJtZUltMkl5TkNJaE5lalN2cEFtZ0dWcnlxSXV5dm9OVS1kWWpsVG4yczk5V3FWQmpyeXF1VWM9dzE3MA?k=11e3d433a19273b361861688d20a6cfb5e81a009&.png");
        firstRequest.preload();

        RequestBuilder<Drawable> secondRequest = Glide.with(AppUtils.appContext).asDrawable();
        secondRequest = secondRequest.load("https://image.winudf.com/v2/image1/Y29tLmZsYXNobGlnaHQuc3VwZXJsZWQuZnJlZWZsYXNobGlnaHRfaWNvbl8xNTgzOTExNDM0XzAxMA/icon.png?w=170&fakeurl=1");
        secondRequest.preload();

        RequestBuilder<Drawable> thirdRequest = Glide.with(AppUtils.appContext).asDrawable();
        thirdRequest = thirdRequest.load("https://image.winudf.com/v2/image1/Y29tLm1wM211c2ljLm11c2ljcGxheWVyLmF1ZGlvcGxheWVyLm11c2ljc3VwZXJfaWNvbl8xNTgzOTExMjExXzAzMA/icon.png?w=170&fakeurl=1");
        thirdRequest.preload();

        // Crash reporting is started before the remaining library setup.
        CrashReport.initCrashReport(this);

        FlagStore.getInstance().loadFlags();

        // Secondary processes get their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 on, processes of one app may not share a WebView data directory. This
            // process's name is found by matching its pid in the running-process list.
            String processName = null;
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            // The main process is named after the package, so it keeps the default directory and
            // only the other processes get a suffix.
            if (!appContext.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        FileDownloader.setup(appContext);
        // CacheConfig supplies the player's options and registry: notification, cache location,
        // song validator and image loader.
        CacheConfig cacheConfig = new CacheConfig();
        // The player is initialised with this CacheConfig at most once per process.
        MusicPlayerHolder.init(this, cacheConfig);


        PlayerLog.isDebug = false;


        // Errors from the fragment library are printed here instead of being rethrown.
        Fragmentation.builder().debug(false).handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        }).install();


        AppManager.context = this;

        AppUtils.recommendPrefs = getSharedPreferences("recommend", MODE_PRIVATE);

        // RecomPreloader is handed to RecomUtils.executor rather than run inline in onCreate.
        RecomUtils.executor.execute(new RecomPreloader());
        SessionTracker.context = this;
        SessionTracker.prefs = getSharedPreferences("upgrade", Context.MODE_PRIVATE);


        RateAppActivity.forceShow = false;
        // Writes 2 to recommend_total_count on every launch, overwriting any stored value. apply()
        // queues the write without waiting for it.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("recommend_total_count", 2);
        editor.apply();
        // Each rating outcome is logged as an event: "five_start" for five stars and "reject" for
        // a refusal.
        RateAppActivity.listener = new RateAppActivity.RateListener() {
            @Override
            public void onFiveStar() {
                MusicUtils.logEventWithValue("five_start");
            }

            @Override
            public void onReject() {
                MusicUtils.logEventWithValue("reject");
            }
        };

        SongSearch.initNetwork();

        // The ad SDK setup is wrapped so that a throwable here still lets Bootstrap and AdManager
        // run below.
        try {
            NativeAdLoader.init(this, "YOUR_FB_PLACEMENT_ID_1", "YOUR_FB_PLACEMENT_ID_2", "YOUR_FB_PLACEMENT_ID_3", "YOUR_FB_PLACEMENT_ID_4", "YOUR_FB_PLACEMENT_ID_5", "YOUR_FB_PLACEMENT_ID_6");
            FallbackAdLoader.init(this, "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", false);
            // These fields are set before Vungle.init. loadAd later reads mrecPlacement from them.
            VungleAdLoader.context = this;
            VungleAdLoader.interstitialPlacement = "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT";
            VungleAdLoader.mrecPlacement = "YOUR_VUNGLE_MREC_PLACEMENT";
            Vungle.init("YOUR_VUNGLE_APP_ID", VungleAdLoader.context, new VungleInitCallback());
        } catch (Throwable throwable) {
            throwable.getMessage();
        }

        Bootstrap.initLibraries();
        // Hands this AdData implementation to AppManager as its adLoader.
        AppManager.getInstance().adLoader = this;
        AdManager.context = this;
        // The loadAds() call is wrapped so a failure inside it does not propagate out of this Runnable.
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AdManager.loadAds();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });

    }

    /**
     * A step in the player's song validation chain. The constructor ignores its context.
     */
    public static class ValidSongCallback implements SongValidator {
        public ValidSongCallback(Context context) {

        }

        @Override
        public void doValid(final SongInfo song, final SongValidator.ValidCallback callback) {
            if (song == null) {
                return;
            }
            // Local files do not post a PlayerUpdateEvent; every other song does.
            if (!(song instanceof LocalSong)) {
                // The event is posted sticky, so subscribers that register later still receive the
                // latest one.
                EventBus.getDefault().postSticky(new PlayerUpdateEvent(true, song));
            }

            if (TextUtils.isEmpty(song.getSongUrl())) {
                try {
                    // Assumes the player is a MusicPlayerImpl. A failed cast or a null controller
                    // is printed, and URL resolution goes ahead anyway.
                    MusicPlayerImpl client = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
                    MediaControllerCompat.TransportControls controls = client.playbackController.transportControls;
                    if (controls != null) {
                        controls.stop();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // finishValid is called after resolveSongUrl returns, whatever the resolution
                // produced.
                AppUtils.backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MusicUtils.resolveSongUrl(song);
                        // Move on to the next validator of the chain
                        callback.finishValid();
                    }
                });
            } else {
                callback.finishValid();
            }
        }
    }

    /**
     * Loads artwork for the player through Glide and reports the result to the player's callback.
     */
    public static class ImageLoader implements ImageLoaderStrategy {

        @Override
        public void loadImage(Context context, String imageUrl, final ImageLoaderCallback callback) {
            // Glide.with(context) ties the request to that context's lifecycle.
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request = request.load(imageUrl);
            // Target.SIZE_ORIGINAL for both dimensions is passed to the target as its requested width
            // and height.
            request.into(new CustomTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    // The target is raw, so the resource arrives as an Object. asBitmap() above
                    // makes the cast hold.
                    Bitmap bitmap = (Bitmap) resource;
                    callback.onBitmapLoaded(bitmap);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // errorDrawable is passed along as it arrives and may be null.
                    callback.onBitmapFailed(errorDrawable);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

            });
        }
    }

    /**
     * Player configuration passed to MusicPlayerHolder.init in onCreate.
     */
    public static class CacheConfig extends PlayerConfig {
        @Override
        public void applyOptions(Context context, PlayerOptions builder) {
            super.applyOptions(context, builder);
            // On API 29 and later the cache goes to the app-specific external cache dir. Older
            // versions use a folder named after the app under external storage. Any failure leaves
            // cacheDir unchanged.
            builder.openNotification = true;
            builder.openCache = true;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // getExternalCacheDir() can return null when no external storage is mounted.
                    // In that case getPath() throws, and the catch below handles it.
                    builder.cacheDir = context.getExternalCacheDir().getPath();
                } else {
                    // For example, with storage root /storage/emulated/0 and app_name "Player",
                    // the path is /storage/emulated/0/Player/cache.
                    builder.cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appContext.getString(R.string.app_name) + File.separator + "cache";
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }

        @Override
        public NotificationManager.NotificationFactory getNotificationFactory() {
            // Uses the library's default notification layout.
            return NotificationManager.defaultFactory();
        }

        @Override
        public void applyRegistry(Context context, PlayerRegistry registryFactory) {
            super.applyRegistry(context, registryFactory);

            // Added after the base registry setup, so every song the player validates goes through
            // ValidSongCallback and all artwork goes through ImageLoader.
            registryFactory.appendValidRegistry(new ValidSongCallback(context));
            registryFactory.registerImageLoader(new ImageLoader());
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory bitmap cache. Disk cache is left untouched.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // On TRIM_MEMORY_UI_HIDDEN clearMemory() is called first, then trimMemory(level) runs for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }
}
