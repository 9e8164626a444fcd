/*
 * Runs the app from its launch intent under Robolectric with native graphics, with each network
 * address it uses pointed at a StandInServer, and writes a PNG of the welcome and home screens.
 * pointAppAt rewrites the static URL fields and adds an interceptor to the shared HTTP client. It
 * has to run before activities are built, and other tests call it too. save draws a screen frame
 * by frame before writing it, and follow builds the activity that the previous one started.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.core.LyricApi;
import app.core.LyricsApi;
import app.core.RemoteLookup;
import app.core.SongApi;

import com.facebook.adds.data.AdManager;
import com.facebook.android.AdDataLoader;
import com.facebook.android.util.RecomUtils;
import com.pelnotra.downloadmp3.MusicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.schabi.newpipe.extractor.StreamingService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The start command (see README): runs the app from its launcher under Robolectric against the
 * stand-in server, follows it to the home screen and saves a PNG of each screen in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    /** The stand-in server that the suggestion host's requests go to. */
    public static volatile HttpUrl suggestionTarget;

    /** A setting of the app's HTTP client: sends the suggestion service's requests to suggestionTarget. */
    public static final Interceptor SUGGESTIONS_TO_STAND_IN = chain -> {
        // A request to suggestqueries.google.com keeps its path and query but takes the scheme,
        // host and port of suggestionTarget. Any other request passes on with its URL unchanged.
        HttpUrl url = chain.request().url();
        if (url.host().equals("suggestqueries.google.com")) {
            url = url.newBuilder().scheme(suggestionTarget.scheme()).host(suggestionTarget.host()).port(suggestionTarget.port()).build();
        }
        return chain.proceed(chain.request().newBuilder().url(url).build());
    };

    public static void pointAppAt(StandInServer server) {
        String base = server.baseUrl;
        suggestionTarget = HttpUrl.get(base);
        // The interceptor is one shared instance, so contains finds it, and repeated calls (one
        // per test) add it only once. The client is rebuilt through newBuilder because a built
        // OkHttpClient's interceptors cannot be changed.
        if (!RecomUtils.getHttpClient().interceptors().contains(SUGGESTIONS_TO_STAND_IN)) {
            RecomUtils.httpClient = RecomUtils.getHttpClient().newBuilder().addInterceptor(SUGGESTIONS_TO_STAND_IN).build();
        }
        // Each service's static address is moved onto the server, under a path of its own.
        AdManager.requestUrl = base + "/ads";
        AdDataLoader.url = base + "/recom";
        SongApi.baseUrl = base;
        LyricsApi.searchUrl = base + "/kw/search";
        LyricsApi.baseUrl = base + "/kw";
        LyricApi.searchUrl = base + "/kw/search";
        LyricApi.lyricUrl = base + "/track?id=";
        RemoteLookup.apiUrl = base + "/lookup";
        StreamingService.youtubeBaseUrl = base + "/np";
        StreamingService.soundcloudBaseUrl = base + "/np";
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // drawn frame by frame, so that the screen's animations run to their end; the window's
        // drawing time, which the animations read, moves only when a surface is drawn, so it is
        // set here for each frame
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        // Forty rounds of 50 ms give two seconds of looper time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
            Thread.sleep(20);
        }
        File dir = new File("target/screens");
        // mkdirs creates target/screens when it is missing and does nothing when it exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }

    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Started intents with no component are skipped, so the first one that names an activity
        // is built.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the new activity through create, start and resume, so its views can be
            // read.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Throwable {
        StandInServer server = new StandInServer();
        try {
            pointAppAt(server);
            // The ads are loaded from the server before the first screen is built.
            AdManager.loadAds();
            Intent launch = MusicApp.appContext.getPackageManager().getLaunchIntentForPackage(MusicApp.appContext.getPackageName());
            Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            save(welcome, "1-welcome");
            welcome.findViewById(com.musicdownload.mp3download.musicto.R.id.music_start_btn).performClick();
            Activity home = follow(welcome);
            // the top songs come from the stand-in server in the background
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = home.findViewById(com.musicdownload.mp3download.musicto.R.id.swipe_refresh);
            // Waits up to ten seconds while the swipe-refresh spinner shows, advancing the main
            // looper 50 ms and sleeping 20 ms a round. This way the screenshot holds the loaded
            // list.
            for (long end = System.currentTimeMillis() + 10000; refresh.isRefreshing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            save(home, "2-home");
        } finally {
            // The server is stopped even when a step fails.
            server.stop();
        }
    }
}
