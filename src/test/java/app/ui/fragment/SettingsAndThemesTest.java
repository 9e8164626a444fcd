/*
 * Robolectric tests that drive the home screen's navigation drawer, its settings screen and the
 * theme chooser, then check what was saved in AppSettings, what the screens show and which
 * activities were started. home() builds MainActivity into the shared field main, which drawer,
 * openSettings, closeSettings, openPicker and answer all read, so every test calls home() first,
 * directly or through openThemes. After each action the main looper is idled, or polled with
 * await, so that posted and background work has finished before anything is asserted. The static
 * theme list and the singleton ad-free flag are reset around each test so that no test leaks state
 * into the next.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FlagStore;
import app.helper.AppSettings;

import com.facebook.android.activity.FBRecomDialogActivity2;
import com.github.rateapp.RateAppActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.google.android.material.navigation.NavigationView;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;
import com.pelnotra.downloadmp3.ui.activitys.EqualizerActivity;
import com.pelnotra.downloadmp3.ui.activitys.MainActivity;
import com.pelnotra.downloadmp3.ui.activitys.PrivacyPolicyActivity;
import com.pelnotra.downloadmp3.ui.activitys.ThemeChooseActivity;
import com.pelnotra.downloadmp3.ui.flashlight.FlashligthActivity;

import music.db.tables.ThemeLocalTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Views;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndThemesTest {
    /**
     * Set only by home(); the helpers dereference it, so calling any of them before home() throws
     * a NullPointerException.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        standin.HostReset.freshEventBus();
        // themeList is static and outlives each activity, so without this a previous test's
        // entries would shift the indexes and sizes asserted below (7 tiles, the stored theme at
        // index 1).
        ThemeChooseActivity.themeList.clear();
    }

    @After
    public void tearDown() {
        // The flag lives in a singleton shared by all tests; openThemes and
        // theOtherDrawerItemsOpenTheirScreens turn it on, and
        // withNoFlagOnThemeFlashlightAndEqualizerAreHidden expects it off.
        FlagStore.getInstance().setAdFree(false);
    }

    private MainActivity home() {
        // setup() runs the activity through create, start and resume, and the idle afterwards runs
        // whatever those steps posted to the main looper.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a drawer item; the choice runs once the main looper has turned. */
    private void drawer(int itemId) {
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        // Dispatches the item as if the user had picked it; with flags 0 the drawer's selection
        // listener handles it normally.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View openSettings() {
        drawer(R.id.action_setting);
        // The download path row is used as proof that the settings screen is attached; getRootView
        // lets later lookups reach any view in the window.
        View settings = main.findViewById(R.id.download_path_relative);
        assertNotNull(settings);
        return settings.getRootView();
    }

    private void closeSettings() {
        // The idle commits the pop, so the next openSettings builds fresh views that can only show
        // saved values.
        main.popFragment();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 s, advancing the looper clock 50 ms per round and sleeping 20 ms of
        // real time so background threads can also progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checked once more after the loop so that a timeout fails with "timed out" and does not
        // return silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static ListView dialogList() {
        // Takes the ListView at index 0 under the most recently shown dialog's decor view.
        return Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, 0);
    }

    @Test
    public void settingsChoicesSurviveReopening() {
        home();
        View settings = openSettings();
        settings.findViewById(R.id.blur_view_relative).performClick();
        ListView blur = dialogList();
        blur.performItemClick(blur.getChildAt(2), 2, 2);
        settings.findViewById(R.id.audiofilter_relative).performClick();
        ListView filter = dialogList();
        // Picks filter entry 1, which the test expects to read "Hide audio under 30 seconds" and
        // to set the minimum duration to 30000 ms.
        filter.performItemClick(filter.getChildAt(1), 1, 1);
        // Each row click flips its switch once; after reopening, the test expects HQ cover,
        // notification and lockscreen on and headset off.
        settings.findViewById(R.id.hq_cover_view).performClick();
        settings.findViewById(R.id.headset_view).performClick();
        settings.findViewById(R.id.notification_relative).performClick();
        settings.findViewById(R.id.lockscreen_relative).performClick();
        closeSettings();

        View again = openSettings();
        assertEquals("Hide audio under 30 seconds", ((TextView) again.findViewById(R.id.desc4)).getText().toString());
        assertTrue(((SwitchCompat) again.findViewById(R.id.hq_cover_switch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.headset_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.notification_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.lockscreen_switch)).isChecked());
        again.findViewById(R.id.blur_view_relative).performClick();
        assertEquals(2, dialogList().getCheckedItemPosition());
        // Read straight from AppUtils to show that the filter choice reaches the app logic, not
        // just the label.
        assertEquals(30000L, app.helper.AppUtils.getMinDurationMillis());
    }

    @Test
    public void theChosenDownloadFolderIsStoredAndShown() throws Exception {
        // A fresh temporary folder with two subfolders gives the picker a known listing.
        File folder = Files.createTempDirectory("music").toFile().getCanonicalFile();
        new File(folder, "Rock").mkdir();
        new File(folder, "Jazz").mkdir();
        // Stored before home() so that the picker opens in this folder.
        AppSettings.setDownloadPath(folder.getPath());
        home();
        View settings = openSettings();
        FilePickerActivity picker = openPicker(settings);
        ListView folders = Views.find(picker.getWindow().getDecorView(), ListView.class, 0);
        // Three entries: position 0 holds one entry besides the two subfolders, and the subfolders
        // follow in alphabetical order, Jazz before Rock, even though Rock was created first.
        assertEquals(3, folders.getCount());
        assertEquals("Jazz", folders.getItemAtPosition(1));
        assertEquals("Rock", folders.getItemAtPosition(2));
        folders.performItemClick(null, 2, 2);
        // The first Button in the picker window is taken as its confirm button.
        Views.find(picker.getWindow().getDecorView(), Button.class, 0).performClick();
        answer(picker);
        String rock = new File(folder, "Rock").getPath();
        assertEquals(rock, AppSettings.getDownloadPath());
        assertEquals(rock, ((TextView) settings.findViewById(R.id.download_path_desc)).getText().toString());

        FilePickerActivity again = openPicker(settings);
        // Backing out of the picker must leave the stored path and the label showing Rock.
        again.onBackPressed();
        answer(again);
        assertEquals(rock, AppSettings.getDownloadPath());
        assertEquals(rock, ((TextView) settings.findViewById(R.id.download_path_desc)).getText().toString());
    }

    private FilePickerActivity openPicker(View settings) {
        settings.findViewById(R.id.download_path_relative).performClick();
        // Captures the intent the settings screen sent for a result and builds a real picker
        // activity from it.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
    }

    /** Hands the picker's own result back to the screen that started it. */
    private void answer(FilePickerActivity picker) {
        // The picker must already have finished, by confirming or by back press, before its result
        // is delivered.
        assertTrue(picker.isFinishing());
        // Passing the picker's own starting intent lets the shadow match it to the pending request
        // code, so the home screen receives the result code and data the picker set.
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePolicyRowOpensThePolicyPage() throws Exception {
        home();
        openSettings().findViewById(R.id.privacy_policy_relative).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        // The WebView shadow records the last URL loaded, so no page actually renders.
        String url = shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // The asset is read directly to check that the URL points at a real bundled HTML page.
        String page = new String(policy.getAssets().open("privacy_policy.html").readAllBytes(), "UTF-8");
        assertTrue(page.contains("<html"));
    }

    /**
     * holder works as an out-parameter: the caller needs the controller to recreate or destroy the
     * activity, while the activity itself is returned.
     */
    private ThemeChooseActivity openThemes(ActivityController<ThemeChooseActivity>[] holder) throws Exception {
        // The theme drawer item is hidden unless this flag is on (see the last test).
        FlagStore.getInstance().setAdFree(true);
        home();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.action_theme).isVisible());
        drawer(R.id.action_theme);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeChooseActivity.class.getName(), next.getComponent().getClassName());
        holder[0] = Robolectric.buildActivity(ThemeChooseActivity.class, next).setup();
        ThemeChooseActivity themes = holder[0].get();
        // themeList is filled asynchronously after the chooser starts, so this waits until it has
        // entries.
        await(() -> ThemeChooseActivity.themeList.size() > 0);
        RecyclerView list = themes.findViewById(R.id.themelist_recyclerview);
        // Measuring and laying out at 4000 by 400 px binds the tiles, so
        // findViewHolderForAdapterPosition in tile() can return their holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 400);
        return themes;
    }

    private static View tile(ThemeChooseActivity themes, MusicTheme theme) {
        RecyclerView list = themes.findViewById(R.id.themelist_recyclerview);
        // indexOf gives -1 for a theme not in the list, and the missing holder then makes this
        // throw a NullPointerException.
        return list.findViewHolderForAdapterPosition(ThemeChooseActivity.themeList.indexOf(theme)).itemView;
    }

    private static int centre(Bitmap bitmap) {
        // Integer division picks the middle pixel; on an 8 by 8 bitmap that is (4, 4).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aPickedThemeIsSavedAndRecoloursTheHomeScreen() throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<ThemeChooseActivity>[] holder = new ActivityController[1];
        ThemeChooseActivity themes = openThemes(holder);
        // The theme in use before anything is picked has colorValue 100.
        assertEquals(100, AppSettings.getTheme().colorValue);
        // the first tile is the "+" tile, then the six presets
        assertEquals(7, ThemeChooseActivity.themeList.size());
        // the "+" tile offers the recommended theme app
        tile(themes, ThemeChooseActivity.themeList.get(0)).performClick();
        // Tapping the "+" tile starts another activity and does not pick a theme.
        assertEquals(FBRecomDialogActivity2.class.getName(), shadowOf(themes).getNextStartedActivity().getComponent().getClassName());

        MusicTheme preset = ThemeChooseActivity.themeList.get(4);
        assertEquals(103, preset.colorValue);
        themes.alphaSeekBar.setProgress(30);
        tile(themes, preset).performClick();
        assertEquals(103, themes.currentTheme.colorValue);

        themes.finish();
        // Driving the controller through pause, stop and destroy lets the home screen run its own
        // reaction to the chooser closing.
        holder[0].pause().stop().destroy();
        // The two drawables are separate objects, so the home background is matched to the
        // expected resource by its centre pixel.
        int expected = centre(BitmapFactory.decodeResource(main.getResources(), R.drawable.theme33));
        await(() -> main.getWindow().getDecorView().getBackground() instanceof BitmapDrawable
                && centre(((BitmapDrawable) main.getWindow().getDecorView().getBackground()).getBitmap()) == expected);
        assertEquals(103, AppSettings.getTheme().colorValue);
        assertEquals(0.8f, AppSettings.getTheme().saturation, 0.001f);
    }

    @Test
    public void aSliderEditSurvivesRotationAndIsSaved() throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<ThemeChooseActivity>[] holder = new ActivityController[1];
        ThemeChooseActivity themes = openThemes(holder);
        themes.alphaSeekBar.setProgress(30);
        // setProgress does not call onStopTrackingTouch, so the listener is invoked directly, as
        // when a drag ends.
        shadowOf(themes.alphaSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(themes.alphaSeekBar);

        // recreate() simulates a configuration change; the recreated instance is then finished and
        // destroyed, and the edit must still end up saved as 0.8.
        holder[0].recreate();
        holder[0].get().finish();
        holder[0].pause().stop().destroy();
        await(() -> AppSettings.getTheme().saturation == 0.8f);
    }

    private long storePictureTheme(File picture) {
        // The current time in milliseconds serves as the row id, and themeRows later looks the row
        // up by it.
        long id = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("file_path", picture.getPath());
        // Inserts a row whose only columns set are id and file_path, so it appears in the chooser
        // as a stored picture theme.
        MusicApp.appContext.getContentResolver().insert(ThemeLocalTable.contentUri, values);
        return id;
    }

    private int themeRows(long id) {
        // Counts the rows with this id; try-with-resources closes the cursor.
        try (Cursor cursor = MusicApp.appContext.getContentResolver().query(ThemeLocalTable.contentUri, null, "id = ?", new String[]{String.valueOf(id)}, null)) {
            return cursor.getCount();
        }
    }

    private static File picture() throws Exception {
        File file = Files.createTempFile("theme", ".png").toFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8 by 8 blank PNG so that the stored theme points at a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Button dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button;
        // Walks the dialog's Buttons by increasing index until Views.find returns null; null is
        // returned when no button's text matches.
        for (int i = 0; (button = Views.find(dialog.getWindow().getDecorView(), Button.class, i)) != null; i++) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void deletingAStoredThemeRemovesItsRowAndFile() throws Exception {
        File file = picture();
        long id = storePictureTheme(file);
        @SuppressWarnings("unchecked")
        ActivityController<ThemeChooseActivity>[] holder = new ActivityController[1];
        ThemeChooseActivity themes = openThemes(holder);
        // The stored picture theme comes right after the "+" tile, and its name holds the file
        // path.
        MusicTheme stored = ThemeChooseActivity.themeList.get(1);
        assertEquals(file.getPath(), stored.name);

        tile(themes, stored).findViewById(R.id.delete_frame).performClick();
        dialogButton(themes.getString(R.string.ok)).performClick();
        // Removal from the list happens asynchronously, so the row and file checks wait until the
        // list no longer holds the theme.
        await(() -> !ThemeChooseActivity.themeList.contains(stored));
        assertEquals(0, themeRows(id));
        assertFalse(file.exists());
        // With the stored theme gone, the adapter is back to the "+" tile plus six presets.
        assertEquals(7, ((RecyclerView) themes.findViewById(R.id.themelist_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void theThemeInUseIsNotDeleted() throws Exception {
        File file = picture();
        long id = storePictureTheme(file);
        // Making the stored picture the current theme, with the same id, marks it as in use.
        AppSettings.setTheme(new MusicTheme(file.getPath(), 0, 0.1f, 1.0f, false, id));
        @SuppressWarnings("unchecked")
        ActivityController<ThemeChooseActivity>[] holder = new ActivityController[1];
        ThemeChooseActivity themes = openThemes(holder);
        MusicTheme stored = ThemeChooseActivity.themeList.get(1);

        tile(themes, stored).findViewById(R.id.delete_frame).performClick();
        // For a theme in use the dialog offers no OK button, only cancel, and the row, the file
        // and the list entry all stay.
        assertEquals(null, dialogButton(themes.getString(R.string.ok)));
        dialogButton(themes.getString(R.string.cancel)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, themeRows(id));
        assertTrue(file.exists());
        assertTrue(ThemeChooseActivity.themeList.contains(stored));
    }

    @Test
    public void shareFiresTheChooserWithTheAppLink() {
        home();
        drawer(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with the app's store page address, built from its package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void theOtherDrawerItemsOpenTheirScreens() {
        FlagStore.getInstance().setAdFree(true);
        home();
        drawer(R.id.action_rate_us);
        // Rating is started through the application context, so the next started activity is read
        // from the application's shadow and not from main's.
        assertEquals(RateAppActivity.class.getName(), shadowOf((android.app.Application) MusicApp.appContext).getNextStartedActivity().getComponent().getClassName());
        drawer(R.id.action_eq);
        assertEquals(EqualizerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer(R.id.action_flashlight);
        assertEquals(FlashligthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer(R.id.action_sleep_timer);
        // The sleep timer opens a dialog with a seek bar instead of starting an activity.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.seekbar));
    }

    @Test
    public void withNoFlagOnThemeFlashlightAndEqualizerAreHidden() {
        home();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        // With the flag off, the theme, flashlight and equalizer items are hidden while share
        // stays visible.
        assertFalse(navigation.getMenu().findItem(R.id.action_theme).isVisible());
        assertFalse(navigation.getMenu().findItem(R.id.action_flashlight).isVisible());
        assertFalse(navigation.getMenu().findItem(R.id.action_eq).isVisible());
        assertTrue(navigation.getMenu().findItem(R.id.action_share).isVisible());
    }
}
