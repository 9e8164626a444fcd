/*
 * Drives the search screens under Robolectric against a StandInServer whose catalog is padded with
 * sixty extra songs. Each test opens the home screen's search tab or a SearchActivity, then types
 * or submits a query through the real views. It then polls with await until background work and
 * the main looper have produced results. The helpers read the result list, the history list and
 * the tab fragment straight from the activities' fields, so the tests see the objects the screens
 * draw from. The tests that change ApiKeys, ApiHosts or FlagStore put them back in a finally
 * block.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.ApiHosts;
import app.core.ApiKeys;
import app.core.FlagStore;
import app.model.TextHolder;
import app.music.browse.MixedSearchEngine;
import app.music.browse.RemoteSearchEngine;
import app.ui.adapters.MainPagerAdapter;
import app.ui.fragment.SearchFragment;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import music.db.tables.SearchHistoryTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StartLauncher;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Built in setUp and stopped in tearDown, so each test has its own server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new default EventBus, so no subscriber left from an earlier test's activities receives
        // this test's events.
        standin.HostReset.freshEventBus();
        // the catalog plus sixty songs by one hot-tag artist, enough for a second page of fifty
        server = new StandInServer() {
            @Override
            public JSONArray catalog() throws IOException, JSONException {
                // Each extra song copies the first catalog entry, reparsed from its JSON so the
                // original is left as it was. It is given an id from p1 to p60, its own title and
                // the artist Paramore.
                JSONArray all = super.catalog();
                JSONObject first = all.getJSONObject(0);
                for (int i = 1; i <= 60; i++) {
                    all.put(new JSONObject(first.toString()).put("id", "p" + i).put("title", "Song " + i).put("artist", "Paramore"));
                }
                return all;
            }
        };
        // Points the app's hosts and HTTP client at this server before any activity is built.
        StartLauncher.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to fifteen seconds. Each round advances the main looper by 50 ms of its
        // clock and sleeps 20 ms of real time, so background threads can post back. The final
        // assertion turns a timeout into a failure.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity searchTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Selecting page 1, the search tab, posts its setup, and idling the looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static SearchFragment tabFragment(MainActivity main) {
        // The pager's adapter keeps its fragments in a list, and index 1 is the search tab's
        // SearchFragment.
        return (SearchFragment) ((MainPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).fragments.get(1);
    }

    private static SearchActivity open(Activity from) {
        // Reads the intent the activity fired and builds the SearchActivity from it, failing if
        // some other screen was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    private static List<SongInfo> results(SearchActivity search) {
        // Before a search starts, fallbackEngine is null, so an empty list is returned and await
        // keeps polling.
        MixedSearchEngine engine = (MixedSearchEngine) search.searchFragment.fallbackEngine;
        return engine == null ? new ArrayList<>() : engine.songs;
    }

    private static void addHistory(String name, long time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("time", time);
        // Writes a history row through the content provider, so the tab has to load it from there.
        MusicApp.appContext.getContentResolver().insert(SearchHistoryTable.contentUri, values);
    }

    @Test
    public void aHotTagSearchesItWithTheServersSongs() throws Exception {
        MainActivity main = searchTab();
        ViewGroup tags = main.findViewById(R.id.id_flowlayout);
        // Twelve hot tags are shown, and the click goes to the one labelled Paramore.
        assertEquals(12, tags.getChildCount());
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i).findViewById(R.id.search_tag_tv)).getText().toString().equals("Paramore")) {
                tags.getChildAt(i).performClick();
                break;
            }
        }
        SearchActivity search = open(main);
        assertEquals("Paramore", search.getQuery());
        // The server has sixty Paramore songs, so the first page stops at fifty, and every one
        // must be by that artist.
        await(() -> results(search).size() == 50);
        for (SongInfo song : results(search)) {
            assertEquals("Paramore", song.getArtist());
        }
    }

    @Test
    public void theHistoryIsNewestFirstAndARowGoesWithItsX() throws Exception {
        // Times 1000 and 2000 fix the order, so newer must come first.
        addHistory("older", 1000L);
        addHistory("newer", 2000L);
        MainActivity main = searchTab();
        SearchFragment tab = tabFragment(main);
        await(() -> tab.historyItems.size() == 2);
        assertEquals("newer", tab.historyItems.get(0).text);
        RecyclerView list = main.findViewById(R.id.sh_recyclerview);
        // A measure and layout make the RecyclerView create its row views. Row 0 is the newest
        // entry, so its close icon removes newer.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.close_iv).performClick();
        // The list drops the row at once, while the provider's delete is checked by polling
        // because it may finish later.
        assertEquals(1, tab.historyItems.size());
        assertEquals("older", tab.historyItems.get(0).text);
        await(() -> {
            Cursor cursor = MusicApp.appContext.getContentResolver().query(SearchHistoryTable.contentUri, null, "name = ?", new String[]{"newer"}, null);
            int count = cursor.getCount();
            cursor.close();
            return count == 0;
        });
    }

    @Test
    public void typingShowsOnlyTheCurrentSuggestionsAndATapSearchesIt() throws Exception {
        MainActivity main = searchTab();
        main.findViewById(R.id.search_frame).performClick();
        SearchActivity search = open(main);
        // Passing false only fills the box, so suggestions appear without a search. The query mo
        // matches three, and the list for ni must hold just one, with none of the earlier three
        // kept.
        search.searchView.setQuery("mo", false);
        await(() -> search.suggestionsAdapter.getCount() == 3);
        search.searchView.setQuery("ni", false);
        await(() -> search.suggestionsAdapter.getCount() == 1);
        Cursor row = (Cursor) search.suggestionsAdapter.getItem(0);
        assertEquals("Night Drive", row.getString(row.getColumnIndexOrThrow("suggestion")));

        AutoCompleteTextView text = search.searchView.findViewById(R.id.search_src_text);
        // Calls the suggestion list's click listener for row 0 directly, with no parent or view,
        // as a tap on that row would.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Night Drive", search.getQuery());
        // The tapped suggestion becomes the query, and its search finds exactly the one matching
        // song.
        await(() -> results(search).size() == 1);
        assertEquals("Night Drive", results(search).get(0).getSongName());
    }

    @Test
    public void aSubmittedQueryShowsItsResultsAndComesBackInTheHistory() throws Exception {
        MainActivity main = searchTab();
        main.findViewById(R.id.search_frame).performClick();
        SearchActivity search = open(main);
        // Passing true submits, which both searches and saves the query to the history.
        search.searchView.setQuery("morning", true);
        await(() -> results(search).size() == 3);
        SearchFragment tab = tabFragment(main);
        // The tab's history gains morning as its newest entry and must hold it only once.
        await(() -> !tab.historyItems.isEmpty() && "morning".equals(tab.historyItems.get(0).text));
        assertEquals(1, tab.historyItems.size());
    }

    @Test
    public void aRecreatedSearchScreenStillSearchesASubmittedQuery() throws Exception {
        Intent intent = new Intent(MusicApp.appContext, SearchActivity.class);
        // recreate() rebuilds the activity as after a configuration change, and the fragment is
        // looked up afresh so the test checks the one now shown.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().recreate().get();
        app.music.browse.SearchFragment shown = search.findFragment(app.music.browse.SearchFragment.class);
        search.searchView.setQuery("morning", true);
        await(() -> shown.fallbackEngine != null && ((MixedSearchEngine) shown.fallbackEngine).songs.size() == 3);
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        // The query extra starts a search as soon as the screen is set up.
        Intent intent = new Intent(MusicApp.appContext, SearchActivity.class).putExtra("query", "Paramore");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        await(() -> results(search).size() == 50);
        RecyclerView list = search.searchFragment.fallbackEngine.recyclerView;
        // Scrolling to the last of the fifty rows and laying the list out reaches its end, which
        // must load the other ten songs (50 to 60).
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        await(() -> results(search).size() == 60);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRemoteEnginesSecondPageHoldsTheNextSongs() {
        // The old value is kept so the finally block can put it back for later tests.
        String apiKey = ApiKeys.apiKey;
        // Sends the engine's requests to the server's /remote path.
        ApiKeys.apiKey = server.baseUrl + "/remote";
        try {
            RemoteSearchEngine engine = new RemoteSearchEngine();
            RemoteSearchEngine.RemoteSearchTask task = new RemoteSearchEngine.RemoteSearchTask(MusicApp.appContext, engine);
            // The same query twice returns consecutive pages. The first holds fifty and sets
            // hasMore, and the second holds the remaining ten, starting at p51.
            List<SongInfo> first = (List<SongInfo>) task.parseQuery("Paramore");
            assertEquals(50, first.size());
            assertTrue(engine.hasMore);
            List<SongInfo> second = (List<SongInfo>) task.parseQuery("Paramore");
            assertEquals(10, second.size());
            assertEquals("p51", second.get(0).getSongId());
        } finally {
            ApiKeys.apiKey = apiKey;
        }
    }

    @Test
    public void aQueryWithNoSongsShowsTheEmptyText() throws Exception {
        // zzzz matches no song, so the loading view must end on its empty text.
        Intent intent = new Intent(MusicApp.appContext, SearchActivity.class).putExtra("query", "zzzz");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Each link is checked for null, because the engine and its loading view exist only once
        // the search has begun.
        await(() -> search.searchFragment.fallbackEngine != null && search.searchFragment.fallbackEngine.loadingView != null
                && search.searchFragment.fallbackEngine.loadingView.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.empty), search.searchFragment.fallbackEngine.loadingView.emptyText.getText().toString());
    }

    @Test
    public void withFlagsOnTheResultsAreTabsAndTheCountryConfigIsReadOnce() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        // Counts the requests to /config and answers each with an empty 404.
        server.server.createContext("/config", exchange -> {
            reads.incrementAndGet();
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
        });
        String apiHost = ApiHosts.apiHost;
        ApiHosts.apiHost = server.baseUrl + "/config";
        // Clearing the instance makes getInstance build a new FlagStore, so the ad-free flag set
        // next starts from a clean store.
        FlagStore.instance = null;
        FlagStore.getInstance().setAdFree(true);
        try {
            Intent intent = new Intent(MusicApp.appContext, SearchActivity.class);
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            search.searchView.setQuery("morning", true);
            await(() -> search.searchFragment.pagerAdapter != null);
            assertEquals(View.VISIBLE, search.searchFragment.tabLayout.getVisibility());
            // With the flag on, the results are split into eight tabs.
            assertEquals(8, search.searchFragment.tabLayout.getTabCount());
            // A second search followed by 500 ms of looper time must not fetch the country config
            // again, so one read covers both searches.
            search.searchView.setQuery("night", true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1, reads.get());
        } finally {
            // Restores the flag, the store and the host so later tests start as before.
            FlagStore.getInstance().setAdFree(false);
            FlagStore.instance = null;
            ApiHosts.apiHost = apiHost;
        }
    }
}
