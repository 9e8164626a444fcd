/*
 * Starts the full MainActivity under Robolectric and checks the Playlists tab and the
 * PlaylistFragment lists it opens. Data is seeded straight into the app's content-provider tables,
 * or through MusicUtils and CreatePlaylistDialog. Helpers find fragments by type anywhere in the
 * fragment tree, read row titles from RecyclerViews, and tap through sections, song sheets and
 * menus, while await advances the main looper until a condition holds. Tests cover the section
 * list with its counts and new-download flag, the home badge, playing from a playlist row,
 * recently played order, adding a top song to a new playlist, emptying a playlist, section letters
 * beside a header row, a single recent write after the home view is rebuilt, and the play error.
 * tearDown stops playback and waits for TaskRunner's executor to go idle before stopping the
 * server.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.async.task.TaskRunner;
import app.core.MusicUtils;
import app.event.DataUpdateEvent;
import app.event.PlaylistChangedEvent;
import app.event.PlayerUpdateEvent;
import app.helper.AppSettings;
import app.ui.adapters.HeaderWrapperAdapter;
import app.ui.dialog.CreatePlaylistDialog;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;

import music.db.tables.DownloadedTable;
import music.db.tables.RecentlyTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StartLauncher;
import standin.Views;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls.stop();
        // the recent-song writer runs in the background: it ends in this test's database, not the next one's
        await(() -> ((ThreadPoolExecutor) TaskRunner.getInstance().executor).getActiveCount() == 0);
        server.stop();
    }

    /**
     * Waits with no extra text in the timeout message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, () -> "");
    }

    /**
     * Each round runs 50 ms of looper time and then sleeps 20 ms of real time, for up to fifteen
     * seconds. The message supplier is called once, at the end, so it describes the state at the
     * moment of failure.
     */
    private static void await(BooleanSupplier condition, java.util.function.Supplier<String> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out " + what.get(), condition.getAsBoolean());
    }

    private SongInfo song(String id, String name) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName(name);
        song.setArtist("Artist");
        song.setType("kuwo_music");
        song.setSongUrl(server.baseUrl + "/files/tone.wav");
        return song;
    }

    /**
     * Inserts a Downloaded row marked new for an empty temp file, so the stored path exists on
     * disk though it holds no audio.
     */
    private void download(String id, String title) throws Exception {
        File file = Files.createTempFile("song", ".mp3").toFile();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("path", file.getPath());
        values.put("title", title);
        values.put("artistName", "Artist");
        values.put("new", 1);
        MusicApp.appContext.getContentResolver().insert(DownloadedTable.contentUri, values);
    }

    /**
     * Writes one Recently row for the song, with the time passed in.
     */
    private void recent(SongInfo song, long time) {
        ContentValues values = new ContentValues();
        values.put("song_id", song.getSongId());
        values.put("title", song.getSongName());
        values.put("type", song.getType());
        values.put("song_path", song.getSongUrl());
        values.put("is_local", 0);
        values.put("time", time);
        MusicApp.appContext.getContentResolver().insert(RecentlyTable.contentUri, values);
    }

    /**
     * setup takes the activity through create, start and resume; idling then lets its fragments
     * and posted work settle before tests look them up.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Depth-first search through the fragments and their child fragment managers for the first
     * added fragment of the type. A fragment that is not added is skipped together with its
     * children, and null means none was found.
     */
    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Finds the PlaylistsFragment anywhere in the activity's fragment tree.
     */
    private PlaylistsFragment tab(MainActivity main) {
        return fragment(main.getSupportFragmentManager().getFragments(), PlaylistsFragment.class);
    }

    /**
     * Reads only the rows currently laid out, in child order; rows without a title view are
     * skipped.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Compares with contentEquals, so styled text in the view still matches the plain title.
     */
    private static boolean hasRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.title);
            if (view != null && title.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws with the visible titles, so a missing row names what was shown instead.
     */
    private View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.title);
            if (view != null && title.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    /** Taps a section in the Playlists tab and waits for its song list to show. */
    private PlaylistFragment open(MainActivity main, String section) throws Exception {
        RecyclerView sections = tab(main).folderList;
        row(sections, section).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The opened list is looked up again in the fragment tree after the click's transaction
        // has run.
        PlaylistFragment list = fragment(main.getSupportFragmentManager().getFragments(), PlaylistFragment.class);
        assertNotNull(list);
        // Waits until at least one row is laid out, so a section with no songs cannot be opened
        // through this helper.
        await(() -> list.recyclerView.getChildCount() > 0);
        return list;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void theTabListsEverySectionWithItsCount() throws Exception {
        // One entry for each section: a playlist with a song, a new download, a favorite and a
        // recent play.
        CreatePlaylistDialog.createPlaylist("Evening", song("2001", "Dawn"));
        download("3001", "Kept");
        MusicUtils.saveSong(song("4001", "Loved"));
        recent(song("5001", "Heard"), 1000);
        MainActivity main = start();
        PlaylistsFragment tab = tab(main);
        // On timeout, the message lists the visible titles and the size of the playlists list.
        await(() -> tab.folderList.getChildCount() == 4, () -> titles(tab.folderList) + " " + tab.playlists.size());

        assertEquals(List.of("Downloads", "Evening", "Recently played", "Favorites"), titles(tab.folderList));
        View downloads = row(tab.folderList, "Downloads");
        // The count label is the number plus " songs", even for a single song.
        assertEquals("1 songs", ((TextView) downloads.findViewById(R.id.artist)).getText().toString());
        // Downloads shows the new flag because its one row is still marked new; Evening does not.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.new_download_flag).getVisibility());
        assertEquals(View.GONE, row(tab.folderList, "Evening").findViewById(R.id.new_download_flag).getVisibility());
        // A playlist with songs shows its song image, and its icon stays hidden, as the
        // emptied-playlist test checks from the other side.
        assertEquals(View.VISIBLE, row(tab.folderList, "Evening").findViewById(R.id.song_image).getVisibility());

        // the home tab's badge follows the count of unseen downloads
        MainFragment home = fragment(main.getSupportFragmentManager().getFragments(), MainFragment.class);
        // After a DataUpdateEvent the home fragment sets a badge for the unseen download.
        EventBus.getDefault().post(new DataUpdateEvent());
        await(() -> home.badge != null);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Moving the pager to item 2 clears the badge right away, without waiting.
        assertNull(home.badge);
    }

    @Test
    public void openingDownloadsShowsTheFolderAndClearsTheNewMark() throws Exception {
        File folder = Files.createTempDirectory("downloads").toFile();
        // The Downloads list shows this folder's path in path_tv.
        AppSettings.setDownloadPath(folder.getPath());
        download("3001", "First");
        download("3002", "Second");
        MainActivity main = start();
        PlaylistsFragment tab = tab(main);
        await(() -> hasRow(tab.folderList, "Downloads"));

        PlaylistFragment list = open(main, "Downloads");
        assertEquals(folder.getPath(), ((TextView) list.getView().findViewById(R.id.path_tv)).getText().toString());
        // the app's own Downloaded table, in the order the downloads were kept
        assertEquals(List.of("First", "Second"), titles(list.recyclerView));
        // Opening Downloads turns off its new flag in the tab, and the new count drops to zero
        // once the background update finishes.
        assertEquals(View.GONE, row(tab.folderList, "Downloads").findViewById(R.id.new_download_flag).getVisibility());
        await(() -> MusicUtils.getNewSongCount() == 0);
    }

    @Test
    public void aUserPlaylistPlaysFromTheTappedRow() throws Exception {
        CreatePlaylistDialog.createPlaylist("Evening", null);
        for (String id : new String[]{"2001", "2002", "2003"}) {
            // Songs go into Evening under its id, the decimal String.hashCode of its name.
            MusicUtils.insertPlaylistSong(song(id, "Song " + id), String.valueOf("Evening".hashCode()));
        }
        MainActivity main = start();
        await(() -> hasRow(tab(main).folderList, "Evening"));

        PlaylistFragment list = open(main, "Evening");
        await(() -> list.recyclerView.getChildCount() == 3);
        // Tapping the middle row queues all three songs and plays the tapped one.
        row(list.recyclerView, "Song 2002").performClick();
        MusicPlayerImpl player = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
        assertEquals(3, player.getPlayList().size());
        assertEquals("Song 2002", player.getNowPlayingSong().getSongName());
    }

    @Test
    public void aStartedSongComesFirstInRecentlyPlayed() throws Exception {
        recent(song("5001", "Older"), 1000);
        MainActivity main = start();
        PlaylistsFragment tab = tab(main);
        await(() -> hasRow(tab.folderList, "Recently played"));

        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playMusic(List.of(song("5002", "Newer")), 0);
        // The Recently played count reaching 2 shows that the new play was written.
        await(() -> "2 songs".contentEquals(((TextView) row(tab.folderList, "Recently played").findViewById(R.id.artist)).getText()));
        PlaylistFragment list = open(main, "Recently played");
        await(() -> list.recyclerView.getChildCount() == 2);
        // The song just played is listed above the row seeded with time 1000.
        assertEquals(List.of("Newer", "Older"), titles(list.recyclerView));
    }

    /** Taps a top song's cell and then a row of the sheet that opens. */
    private static void sheet(SongListFragment top, int position, int row) {
        // findViewByPosition gives null for a cell that is not laid out, so the position must be
        // on screen.
        top.recyclerView.getLayoutManager().findViewByPosition(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row id is looked up in the latest dialog, which is the sheet just opened.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTopSongAddedToANewPlaylistAndPlayedShowsInTheLibrary() throws Exception {
        // Only this test points the app at the server, so the start screen can load its top songs.
        StartLauncher.pointAppAt(server);
        MainActivity main = start();
        SongListFragment top = fragment(main.getSupportFragmentManager().getFragments(), SongListFragment.class);
        // Waits until more than one cell is laid out before the first song's title is read.
        await(() -> top.recyclerView != null && top.recyclerView.getChildCount() > 1);
        String title = top.songs.get(0).getSongName();

        // Add to playlist → New playlist → a name → Create
        sheet(top, 0, R.id.playlist_ll_view);
        ListView choices = Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, 0);
        // Item 0 is the new-playlist entry, which opens the create dialog.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View create = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Views.find(create, EditText.class, 0).setText("Road Trip");
        // The second Button found is the create button, as in the dialog test.
        Views.find(create, Button.class, 1).performClick();
        // Then the same cell's sheet starts playback.
        sheet(top, 0, R.id.play_ll_view);

        PlaylistsFragment tab = tab(main);
        // If either row is missing, the message shows the visible section titles.
        await(() -> hasRow(tab.folderList, "Road Trip") && hasRow(tab.folderList, "Recently played"), () -> titles(tab.folderList).toString());
        assertEquals(List.of(title), titles(open(main, "Road Trip").recyclerView));
        // Back leaves the playlist for the section list before the next section is opened.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // the player goes on through the grid's songs: the first one is among the recent ones
        PlaylistFragment recent = open(main, "Recently played");
        // Recent rows can include later grid songs that played on, so the check is membership
        // rather than order.
        assertTrue(recent.songs.stream().anyMatch(song -> title.equals(song.getSongName())));
    }

    @Test
    public void anEmptiedPlaylistShowsItsIconAgain() throws Exception {
        CreatePlaylistDialog.createPlaylist("Evening", song("2001", "Dawn"));
        MainActivity main = start();
        PlaylistsFragment tab = tab(main);
        await(() -> hasRow(tab.folderList, "Evening"));
        // A playlist that holds a song hides its icon.
        assertEquals(View.GONE, row(tab.folderList, "Evening").findViewById(R.id.icon).getVisibility());

        // the row's menu in a user playlist offers removing the song from it
        PlaylistFragment list = open(main, "Evening");
        row(list.recyclerView, "Dawn").findViewById(R.id.menu_btn).performClick();
        // In a user playlist, action_delete on a row removes that song from the playlist.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        await(() -> list.songs.isEmpty());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The event is posted by hand so the tab reloads its counts.
        EventBus.getDefault().post(new PlaylistChangedEvent());
        await(() -> "0 songs".contentEquals(((TextView) row(tab.folderList, "Evening").findViewById(R.id.artist)).getText()));
        View evening = row(tab.folderList, "Evening");
        // With no songs the icon shows again and the song image is hidden.
        assertEquals(View.VISIBLE, evening.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, evening.findViewById(R.id.song_image).getVisibility());
    }

    @Test
    public void theSectionLetterOfARowBelowAHeader() throws Exception {
        CreatePlaylistDialog.createPlaylist("Evening", null);
        String[] names = {"Charlie", "Bravo", "Alpha"};
        for (int i = 0; i < names.length; i++) {
            // Songs are inserted as Charlie, Bravo, Alpha; the adapter's section letters come from
            // the row titles.
            MusicUtils.insertPlaylistSong(song(String.valueOf(i), names[i]), String.valueOf("Evening".hashCode()));
        }
        MainActivity main = start();
        await(() -> hasRow(tab(main).folderList, "Evening"));
        PlaylistFragment list = open(main, "Evening");
        await(() -> list.songs.size() == 3);
        // an ad row at position 2, where the list places it
        list.adapter.headers.put(2, new HeaderWrapperAdapter.HeaderItem(new View(main), 2));
        // With a header at adapter position 2, the rows run A, B, header, C. Position 3 is
        // therefore the third song and must give C, not a letter shifted by the header.
        list.adapter.notifyDataSetChanged();
        assertEquals("A", list.adapter.getSectionName(0));
        assertEquals("C", list.adapter.getSectionName(3));
    }

    public static class Updates {
        public final List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe
        public void onData(DataUpdateEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aRecreatedHomeScreenWritesARecentRowOnce() throws Exception {
        MainActivity main = start();
        // the home screen's view is built again while the activity stays
        MainFragment home = fragment(main.getSupportFragmentManager().getFragments(), MainFragment.class);
        // Detaching and then attaching rebuilds the home fragment's view while the fragment and
        // the activity stay.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Updates counter = new Updates();
        List<Object> updates = counter.events;
        EventBus.getDefault().register(counter);
        try {
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playMusic(List.of(song("5003", "Once")), 0);
            await(() -> !updates.isEmpty());
            // After the first update, another half second lets any second update arrive before the
            // count is checked.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, updates.size());
            // Exactly one Recently row must exist for the song id.
            try (Cursor cursor = MusicApp.appContext.getContentResolver().query(RecentlyTable.contentUri, null, "song_id = ?", new String[]{"5003"}, null)) {
                assertEquals(1, cursor.getCount());
            }
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void aSongThatCannotPlayShowsThePlayError() throws Exception {
        start();
        SongInfo missing = song("5004", "Missing");
        // A path the server does not serve, so the song cannot play.
        missing.setSongUrl(server.baseUrl + "/files/missing.wav");
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playMusic(List.of(missing), 0);
        await(() -> MusicApp.appContext.getString(R.string.play_error).equals(ShadowToast.getTextOfLatestToast()));
        // The last sticky player event has loading off and no song, so the player dropped its
        // current song after the error.
        PlayerUpdateEvent event = EventBus.getDefault().getStickyEvent(PlayerUpdateEvent.class);
        assertFalse(event.loading);
        assertNull(event.song);
    }
}
