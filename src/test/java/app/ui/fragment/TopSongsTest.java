/*
 * Robolectric tests of the home screen's top songs tab, which loads its song list from a server
 * object created for each test, from a disk cache or from a bundled asset, and always stops the
 * refresh spinner. StartLauncher points the app at that server in setUp, and stopping the server
 * makes network loads fail, so a test can force the cache, the bundled list or the case where
 * every source fails. startTopSongs builds MainActivity, waits for the tab to finish loading and
 * returns its grid, and titles() reduces the adapter's data to a sorted set of names for
 * comparison. One test replaces the static AppUtils.appContext, and tearDown restores it.
 */
package app.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.async.task.TaskRunner;
import app.core.FlagStore;
import app.helper.AppUtils;

import com.facebook.adds.data.AdManager;

import com.facebook.android.util.DiskCache;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StartLauncher;

@RunWith(RobolectricTestRunner.class)
public class TopSongsTest {
    /**
     * A TreeSet makes the comparison order-independent, matching the TreeSet built by titles().
     */
    private static final Set<String> CATALOG = new TreeSet<>(List.of("Morning Light", "Night Drive", "Morning Rain", "Ocean Song", "Mountain Morning"));
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        StartLauncher.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
        // appContext is static; one test swaps in a context whose assets throw, and this stops it
        // from leaking into other tests.
        AppUtils.appContext = MusicApp.appContext;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15 s, advancing the main looper 50 ms and sleeping 20 ms per round so
        // network and cache threads can finish.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the home screen and waits until the top songs tab has stopped loading. */
    private static RecyclerView startTopSongs() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's views are added after setup returns, so this waits for them before it waits
        // for the refresh to stop.
        await(() -> main.findViewById(R.id.swipe_refresh) != null);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
        await(() -> !refresh.isRefreshing());
        return main.findViewById(R.id.folders_recyclerview);
    }

    private static Set<String> titles(RecyclerView grid) {
        Set<String> titles = new TreeSet<>();
        // The adapter's data holds untyped objects, each cast to SongInfo here.
        for (Object song : ((SongListFragment.SongAdapter) grid.getAdapter()).data) {
            titles.add(((SongInfo) song).getSongName());
        }
        return titles;
    }

    @Test
    public void theGridShowsTheServersTopSongsAndASecondStartReadsThemFromTheCache() throws Exception {
        RecyclerView grid = startTopSongs();
        assertEquals(CATALOG, titles(grid));
        SongInfo first = (SongInfo) ((SongListFragment.SongAdapter) grid.getAdapter()).data.get(0);
        View cell = grid.getLayoutManager().findViewByPosition(0);
        assertEquals(first.getSongName(), ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals(first.getArtist(), ((TextView) cell.findViewById(R.id.artist)).getText().toString());

        // Waits until the key is readable from the cache, then reads the backing file, named by
        // the key's hashCode under the cache directory's ACache folder, to keep its exact bytes.
        await(() -> DiskCache.getInstance(MusicApp.appContext).getObject("SongListFragment0") != null);
        File cached = new File(new File(MusicApp.appContext.getCacheDir(), "ACache"), String.valueOf("SongListFragment0".hashCode()));
        byte[] saved = Files.readAllBytes(cached.toPath());
        // With the server stopped, the second start can only get the catalog from the cache.
        server.stop();
        assertEquals(CATALOG, titles(startTopSongs()));
        // the list read from the cache is not stored again with a new lifetime
        CountDownLatch written = new CountDownLatch(1);
        // A Handler runs its posts in order, so once this countdown runs, any write queued earlier
        // on the same handler has finished.
        TaskRunner.getHandler().post(written::countDown);
        written.await();
        assertArrayEquals(saved, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void withTheServerDownTheBundledSongsShow() throws Exception {
        server.stop();
        // The bundled list differs from the server catalog, so this shows the fallback was used.
        assertEquals(new TreeSet<>(List.of("Summer Breeze", "City Lights", "Slow River", "Golden Hour", "Paper Planes")), titles(startTopSongs()));
    }

    @Test
    public void aCellTapOpensTheSheetForThatSong() throws Exception {
        RecyclerView grid = startTopSongs();
        SongInfo second = (SongInfo) ((SongListFragment.SongAdapter) grid.getAdapter()).data.get(1);
        grid.getLayoutManager().findViewByPosition(1).performClick();
        // The idle lets the sheet dialog appear; its title must be the name of the tapped song.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_tv);
        assertEquals(second.getSongName(), title.getText().toString());
    }

    @Test
    public void aCellsMenuButtonOpensTheSongMenu() throws Exception {
        RecyclerView grid = startTopSongs();
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.menu_btn).performClick();
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_addFav));
    }

    @Test
    public void withAFlagOnTheHouseAdHeadsTheList() throws Throwable {
        // The ad index is reset and ads are loaded before the screen starts, and the flag is
        // cleared in finally because it is a shared singleton.
        AdManager.adIndex = 0;
        AdManager.loadAds();
        FlagStore.getInstance().setAdFree(true);
        try {
            // The ad container sits in the grid's grandparent view.
            View tab = (View) startTopSongs().getParent().getParent();
            ViewGroup slot = tab.findViewById(R.id.ad_container);
            assertEquals(View.VISIBLE, slot.getVisibility());
            String shown = ((TextView) slot.getChildAt(0).findViewById(R.id.native_title)).getText().toString();
            // The shown title is the failure message, and it must be one of the two house ads.
            assertTrue(shown, List.of("Radio Player", "Local Tunes").contains(shown));
        } finally {
            FlagStore.getInstance().setAdFree(false);
        }
    }

    @Test
    public void theSpinnerStopsWhenEverySourceFails() throws Exception {
        server.stop();
        // the bundled asset cannot be read either
        AppUtils.appContext = new ContextWrapper(MusicApp.appContext) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        };
        // startTopSongs returning at all shows the spinner stopped; the grid must then be empty.
        RecyclerView grid = startTopSongs();
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
