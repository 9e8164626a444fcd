/*
 * Exercises the song sheet and playlist dialogs under Robolectric against the app's
 * content-provider tables. It covers downloading a song from DownloadDialog into a chosen folder,
 * the tip shown when storage writes are denied, adding a song to a playlist, the rules for
 * creating a playlist, and the song and playlist popup menus. In setUp the test object registers
 * on a fresh EventBus, and every PlaylistChangedEvent is recorded in events; several tests wait on
 * it to see a change announced. Background work is finished through await, which also runs any
 * service the app asked to start, since Robolectric only records those requests.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import app.event.PlaylistChangedEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.model.SongResult;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import music.db.tables.DownloadedTable;
import music.db.tables.MusicQueries;
import music.db.tables.PlaylistTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Views;

@RunWith(RobolectricTestRunner.class)
public class SongSheetTest {
    private StandInServer server;
    private AppCompatActivity activity;
    /**
     * Filled by EventBus delivery; tests wait for it to become non-empty rather than counting
     * events.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        server = new StandInServer();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Paired with unregister in tearDown, so this test object receives events only while its
        // test runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        events.add(event);
    }

    /**
     * Both the play and download URLs point at the server's tone file, so a download fetches real
     * bytes.
     */
    private SongInfo song(String id) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName("Song " + id);
        song.setArtist("Artist");
        song.setSongUrl(server.baseUrl + "/files/tone.wav");
        song.setDownloadUrl(server.baseUrl + "/files/tone.wav");
        return song;
    }

    /** Runs the main looper, and starts the services the app asked for, as the system would. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Fifteen seconds of wall time are allowed, since downloads pass through a started service
        // as well as the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent service;
            // Drains every queued start request each round, so a service started by another
            // service also runs, in a later pass.
            while ((service = shadowOf((android.app.Application) MusicApp.appContext).getNextStartedService()) != null) {
                try {
                    // The service class is loaded from the intent's component name; a name not on
                    // the classpath fails the test at once.
                    Class<? extends android.app.Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
                    // create followed by one startCommand with flags 0 and start id 1 mirrors a
                    // first start; the service's lifecycle is taken no further.
                    Robolectric.buildService(type, service).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Shows a DownloadDialog for a one-song list at position 0, idles so the fragment transaction
     * and dialog finish showing, and returns the dialog's root view.
     */
    private View openSheet(SongInfo song) {
        DownloadDialog.newInstance(new ArrayList<>(List.of(song)), song, 0).showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The root is reached from the download row, so later lookups stay inside this dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.download_linear_view).getRootView();
    }

    /**
     * Counts Downloaded rows for the id that carry new = 1; try-with-resources closes the cursor.
     */
    private int downloadedRows(String id) {
        try (Cursor cursor = MusicApp.appContext.getContentResolver().query(DownloadedTable.contentUri, null, "id = ? AND new = 1", new String[]{id}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void downloadLandsAsAFileAndAsANewDownload() throws Exception {
        File folder = Files.createTempDirectory("downloads").toFile();
        // Downloads go to a fresh temp folder so the file can be found by name and size.
        AppSettings.setDownloadPath(folder.getPath());
        // The next test denies this same permission, for the case where only the tip shows.
        shadowOf((android.app.Application) MusicApp.appContext).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View sheet = openSheet(song("1001"));
        assertEquals("Song 1001", ((android.widget.TextView) sheet.findViewById(R.id.title_tv)).getText().toString());

        sheet.findViewById(R.id.download_linear_view).performClick();
        await(() -> downloadedRows("1001") == 1);
        // The file is named from the song title plus .mp3, and 8044 bytes is the size of the file
        // the server sends.
        assertEquals(8044, new File(folder, "Song 1001.mp3").length());
        // The new count reflects the one row just written with the new flag.
        assertEquals(1, app.core.MusicUtils.getNewSongCount());
    }

    @Test
    public void withoutStoragePermissionOnlyTheTipShows() throws Exception {
        shadowOf((android.app.Application) MusicApp.appContext).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openSheet(song("1002")).findViewById(R.id.download_linear_view).performClick();
        // Idle, a short real sleep for background work, then idle again, so that a toast posted
        // back to the main thread has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicApp.appContext.getString(R.string.download_permission_tips), ShadowToast.getTextOfLatestToast());
        // No row with the new flag means the download never started.
        assertEquals(0, downloadedRows("1002"));
    }

    @Test
    public void aSongIsAddedToAnExistingPlaylist() throws Exception {
        // Created directly, with no song, so Evening is the one playlist the add dialog lists.
        CreatePlaylistDialog.createPlaylist("Evening", null);
        AddToPlaylistDialog.newInstance(song("1003")).show(activity.getSupportFragmentManager(), "add");
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, 0);
        // Two items: the new-playlist entry at index 0 and Evening at index 1, which is clicked
        // next.
        assertEquals(2, items.getCount());
        items.performItemClick(items.getChildAt(1), 1, 1);
        // Evening's rows are looked up by the decimal String.hashCode of its name, which is the id
        // the rows are stored under.
        String playlistId = String.valueOf("Evening".hashCode());
        await(() -> {
            try (Cursor cursor = MusicApp.appContext.getContentResolver().query(PlaylistTable.contentUri, null, "playlist_id = ?", new String[]{playlistId}, null)) {
                return cursor.getCount() == 1;
            }
        });
        // The insert must also be announced with a PlaylistChangedEvent.
        await(() -> !events.isEmpty());
    }

    @Test
    public void aPlaylistNeedsANewNonEmptyName() throws Exception {
        CreatePlaylistDialog create = new CreatePlaylistDialog();
        create.setArguments(new android.os.Bundle());
        create.show(activity.getSupportFragmentManager(), "create");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = Views.find(dialog.getWindow().getDecorView(), EditText.class, 0);
        // The second Button found in the dialog's views is the create button.
        Button createButton = Views.find(dialog.getWindow().getDecorView(), Button.class, 1);
        // an empty name cannot be submitted; the field shows the hint
        assertFalse(createButton.isEnabled());
        assertEquals(MusicApp.appContext.getText(R.string.playlist_empty_name).toString(), name.getHint().toString());

        name.setText("Morning");
        createButton.performClick();
        // Waits for both the stored name and the change event.
        await(() -> MusicQueries.hasPlaylistName("Morning") && !events.isEmpty());

        // A second createPlaylist with a taken name returns false, shows the playlist_exits toast
        // once idled, and adds nothing, so one playlist remains.
        assertFalse(CreatePlaylistDialog.createPlaylist("Morning", song("1004")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicApp.appContext.getString(R.string.playlist_exits), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MusicQueries.getAllPlaylists().size());
    }

    @Test
    public void songAndPlaylistMenusDoWhatTheyName() throws Exception {
        SongInfo song = song("1005");
        View anchor = new View(activity);
        // For this unsaved song the menu offers adding to favorites but has no remove item.
        AppUtils.showSongMenu(activity, anchor, song, true, false, "");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNull(menu.getMenu().findItem(R.id.action_removeFav));
        menu.getMenu().performIdentifierAction(R.id.action_addFav, 0);
        assertTrue(app.core.MusicUtils.isSongSaved("1005"));

        // Created with a song, so deleting the playlist must also remove its song row, which the
        // query below checks.
        CreatePlaylistDialog.createPlaylist("Gone", song);
        SongResult playlist = MusicQueries.getAllPlaylists().get(0);
        AppUtils.showPlaylistMenu(activity, anchor, playlist, true);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete_playlist, 0);
        assertFalse(MusicQueries.hasPlaylistName("Gone"));
        try (Cursor cursor = MusicApp.appContext.getContentResolver().query(PlaylistTable.contentUri, null, "playlist_id = ?", new String[]{playlist.playlistId}, null)) {
            assertEquals(0, cursor.getCount());
        }
        // Fails if no PlaylistChangedEvent arrived during the test.
        assertNotNull(events.isEmpty() ? null : events.get(0));
    }
}
