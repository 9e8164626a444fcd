/*
 * Static helpers shared across screens: toasts posted to the main looper, image loading through
 * Glide, package lookups and store links, view animations and window tweaks, and a MediaStore
 * title search. It also builds the popup menus for songs and playlists, which act on the player
 * queue, the favourites and playlist tables, and EventBus. Nearly every method reads appContext,
 * so it must be set first, and recommendPrefs must be set before record is called. The menus post
 * ListUpdateEvent or PlaylistChangedEvent after changing stored lists, so open lists can reload.
 */
package app.helper;

import android.media.RingtoneManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.core.MusicUtils;
import app.event.ListUpdateEvent;
import app.event.PlaylistChangedEvent;
import app.model.SongResult;
import app.ui.dialog.AddToPlaylistDialog;
import app.ui.dialog.DownloadDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.afollestad.materialdialogs.MaterialDialog;
import com.musicdownload.mp3download.musicto.R;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import com.pelnotra.downloadmp3.model.LocalSong;

import java.io.File;
import java.util.ArrayList;

import music.db.tables.MusicQueries;
import music.db.tables.PlaylistTable;

import org.greenrobot.eventbus.EventBus;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Audio.AudioColumns;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.FlagStore;
import app.music.loader.LocalSongLoader;

import com.bumptech.glide.Glide;
import com.facebook.adds.data.AdManager;
import com.facebook.android.util.RecomUtils;
import com.lzx.musiclibs.provider.SongInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * App-wide helpers: the application context, stores and installed packages.
 */
public class AppUtils {
    /**
     * Must hold a context before any helper runs; while it is null, most methods here throw
     * NullPointerException.
     */
    public static Context appContext;
    /** The "recommend" preferences of the cross-promotion module. */
    public static SharedPreferences recommendPrefs;
    /**
     * A cached pool of its own, separate from TaskRunner's executor.
     */
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so toasts can be requested from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Package-name parts of the promoted apps: theme (A), flashlight (B) and equalizer (C); placeholders like the ad ids. */
    public static final String[] recomPackageNamesA = {"com", "your", "themeapp"};
    public static final String[] recomPackageNamesB = {"com", "your", "flashlightapp"};
    public static final String[] recomPackageNamesC = {"com", "your", "equalizerapp"};

    /**
     * Joins the parts with dots, for example {"com","your","themeapp"} becomes com.your.themeapp.
     */
    public static String joinPackageName(String[] parts) {
        return android.text.TextUtils.join(".", parts);
    }

    /**
     * The cast truncates toward zero, so a value of 2.6 px becomes 2.
     */
    public static int dpToPx(float dp) {
        return (int) RecomUtils.dpToPx(appContext, dp);
    }

    /**
     * Posting to the main looper lets worker threads, such as the DownloadHelper listener, call
     * this directly.
     */
    public static void showShortToast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The text is resolved on the calling thread and only then posted.
     */
    public static void showShortToastRes(int resId) {
        showShortToast(appContext.getString(resId));
    }

    /**
     * Unlike showShortToastRes, the resource id is resolved on the main thread when the toast is
     * built.
     */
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
        // Only the http.proxyHost system property is checked; a null or empty value counts as no
        // proxy.
        return !android.text.TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /**
     * Any failure, not only an unknown package, reads as not installed.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * One client from RecomUtils serves the requests of both LyricsApi and SongApi.
     */
    public static OkHttpClient getHttpClient() {
        return RecomUtils.getHttpClient();
    }

    /** The 32-digit lowercase hex MD5 of the text. */
    public static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // Signum 1 keeps the number positive. %032x restores the leading zeros that BigInteger
        // drops, so a digest starting with a zero byte still gives 32 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Opens the package's store page. */
    public static void openMarket(String packageName) {
        try {
            // startActivity throws when no app handles the market scheme; that error is discarded.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // Required because appContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /** Launches the package, or opens its store page when it cannot be launched. */
    public static void openPackage(String packageName) {
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // null means the package has no launchable activity, either because it is not installed or
        // because it has no launcher entry.
        if (intent == null) {
            openMarket(packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /** Stores the time a promoted package was last handled. */
    public static void record(String packageName, long time) {
        // Keyed by package name, so a later call for the same package overwrites the stored time.
        recommendPrefs.edit().putLong(packageName, time).apply();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Null, non-numeric or out-of-range text all give 0.
     */
    public static long parseLongOrZero(String text) {
        try {
            return Long.parseLong(text);
        } catch (Throwable e) {
            return 0;
        }
    }

    /** "mm:ss" of a duration in milliseconds. */
    public static String formatDuration(long millis) {
        // For example, 125500 ms gives 125 s, shown as 02:05. Past 99 minutes the minute field
        // grows beyond two digits.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * MediaStore's album-art path with the album id appended, so id 7 gives .../albumart/7.
     */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * The placeholder shows while loading and stays in place on failure.
     */
    public static void loadImage(String url, ImageView view, int placeholderRes) {
        Glide.with(appContext).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public static void loadAlbumArt(long albumId, ImageView view, int placeholderRes) {
        Glide.with(appContext).load(getAlbumArtUri(albumId)).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /** Loads the image as a 300 by 300 bitmap for the callback, the placeholder drawn on failure. */
    public static void loadImageWithCallback(String url, int placeholderRes, BitmapCallback callback) {
        // The bitmap is decoded at 300 by 300 px before it reaches the target.
        Glide.with(appContext).asBitmap().load(url).override(300, 300).placeholder(placeholderRes)
                .error(placeholderRes).into(new ScaledBitmapTarget(callback));
    }

    /** The whole asset file as text, or null when it cannot be read. */
    public static String readAssetText(String assetName) {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = appContext.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Reads in 8 KB chunks until read returns -1 at end of file.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding happens only after all bytes are in, so a multi-byte character split across
            // two chunks stays intact.
            return out.toString("UTF-8");
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    /** Turns the view once around its centre, as a song changes. */
    public static void spinView(View view) {
        // rotationBy adds to the current angle, so repeated calls keep turning instead of snapping
        // back.
        view.animate().rotationBy(360f).setDuration(600).start();
    }

    /** Shrinks the view into its centre; onEnd runs when the circle has closed. */
    public static Animator circularCloseAnimation(View view, final Runnable onEnd) {
        // Half the diagonal, so the circle just covers the corners; a 300 by 400 px view gives a
        // radius of 250.
        int radius = (int) Math.hypot(view.getWidth() / 2.0, view.getHeight() / 2.0);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, radius, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so onEnd runs in either case.
                onEnd.run();
            }
        });
        // Returned unstarted, so the caller must start it.
        return animator;
    }

    /** Grows the view out of its centre. */
    public static Animator circularOpenAnimation(View view) {
        // The view must already be laid out; with a width and height of 0 the radius is 0 and
        // nothing is revealed.
        int radius = (int) Math.hypot(view.getWidth() / 2.0, view.getHeight() / 2.0);
        return ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0, radius);
    }

    /** Lets the content draw behind a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These layout flags let content extend under the status bar while the insets stay stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The height of the system's navigation bar in px: the real display height less the usable one. */
    public static int getVirtualBarHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // For example, a real height of 2340 and a usable height of 2210 give 130.
        return real.heightPixels - usable.heightPixels;
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token, so nothing is hidden.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The minimum duration of a MediaStore song: the audio filter's 0, 30 or 60 seconds. */
    public static long getMinDurationMillis() {
        // The filter index times 30 s, so "2" gives 60000 ms. A non-numeric stored value throws
        // NumberFormatException.
        return Integer.parseInt(AppSettings.getFilterAudio()) * 30000L;
    }

    /**
     * The device's songs whose title contains the query; null without the storage permission.
     * Used when the remote search gives nothing.
     */
    public static List<SongInfo> searchSongs(String query) {
        LocalSongLoader loader = new LocalSongLoader(appContext);
        // Placeholders keep the query out of the SQL text, though % or _ typed by the user still
        // act as LIKE wildcards.
        loader.selection = AudioColumns.TITLE + " LIKE ? AND " + AudioColumns.DURATION + ">=?";
        // The query is wrapped in % for a contains match, and the duration bound drops clips
        // shorter than the filter.
        loader.selectionArgs = new String[]{"%" + query + "%", String.valueOf(getMinDurationMillis())};
        return loader.load();
    }

    /** The SIM's country code, e.g. "us", or "" when there is none. */
    public static String getSimCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager.getSimCountryIso();
        // getSimCountryIso may return null, which becomes "" here.
        return code == null ? "" : code.toLowerCase(Locale.ENGLISH);
    }

    /** The server lists this country under "time": the time-limited tabs are switched on. */
    public static void handleTimeRule() {
        FlagStore.getInstance().setTrialActive(true);
    }

    public static boolean isInTimeRange(String start, String end) {
        return AdManager.isWithinTimeRange(start, end);
    }

    /**
     * The song's popup menu. addFavorite shows "add to favorites" (else "remove from favorites", as
     * in the favourites list); inPlaylist adds "remove from playlist" for the playlist playlistId.
     */
    public static void showSongMenu(final Activity activity, View anchor, final SongInfo song, boolean addFavorite, boolean inPlaylist, final String playlistId) {
        // Items are added in code, so the order of these calls is the order of the menu.
        PopupMenu popup = new PopupMenu(activity, anchor);
        Menu menu = popup.getMenu();
        menu.add(0, R.id.action_play, 0, R.string.menu_play);
        menu.add(0, R.id.action_add_to_queue, 0, R.string.menu_add_to_queue);
        menu.add(0, R.id.action_set_as_next_track, 0, R.string.menu_play_next);
        menu.add(0, R.id.action_add_to_playlist, 0, R.string.menu_add_to_playlist);
        if (addFavorite) {
            menu.add(0, R.id.action_addFav, 0, R.string.menu_add_favorite);
        } else {
            menu.add(0, R.id.action_removeFav, 0, R.string.menu_remove_favorite);
        }
        // Local files can be set as a ringtone; any other song is offered for download instead.
        if (song instanceof LocalSong) {
            menu.add(0, R.id.action_set_ringtone, 0, R.string.title_ringtone);
        } else {
            menu.add(0, R.id.action_download, 0, R.string.title_download);
        }
        menu.add(0, R.id.action_share, 0, R.string.action_share);
        if (inPlaylist) {
            menu.add(0, R.id.action_delete, 0, R.string.menu_remove_from_playlist);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Assumes the holder's player is a MusicPlayerImpl, so its queue can be reached;
                // any other type throws ClassCastException.
                MusicPlayerImpl player = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
                FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
                int id = item.getItemId();
                if (id == R.id.action_play) {
                    // switchTo gives false when the song is not queued, so the song is appended
                    // first and playMusicById can then find it by id.
                    if (!player.queue.switchTo(song.getSongId())) {
                        player.queue.addSongInfo(song);
                    }
                    player.playMusicById(song.getSongId());
                } else if (id == R.id.action_add_to_queue || id == R.id.action_set_as_next_track) {
                    // A copy, so the player's list is replaced whole through updatePlayList rather
                    // than edited in place.
                    List<SongInfo> queue = new ArrayList<>(player.getPlayList());
                    // Removing the song first keeps it from appearing twice; the match relies on
                    // SongInfo equality.
                    queue.remove(song);
                    // The index is taken after the removal, so it stays correct when the song sat
                    // before the current one. For example, with [A,B,C] playing B, next track for
                    // A gives [B,C], current 0, so A goes to 1: [B,A,C]. With nothing playing,
                    // indexOf gives -1 and the song goes to the front.
                    int current = queue.indexOf(player.getNowPlayingSong());
                    queue.add(id == R.id.action_add_to_queue ? queue.size() : current + 1, song);
                    player.updatePlayList(queue);
                } else if (id == R.id.action_add_to_playlist) {
                    AddToPlaylistDialog.newInstance(song).show(fm, "add_playlist");
                } else if (id == R.id.action_addFav) {
                    MusicUtils.saveSong(song);
                } else if (id == R.id.action_removeFav) {
                    MusicUtils.deleteSongById(song.getSongId());
                    EventBus.getDefault().post(new ListUpdateEvent());
                } else if (id == R.id.action_download) {
                    DownloadDialog.newInstance(null, song, 0).showDialog(fm);
                } else if (id == R.id.action_set_ringtone) {
                    // Offered only for a LocalSong, whose song url is taken here as a file path.
                    showRingtoneDialog(activity, song.getSongUrl());
                } else if (id == R.id.action_share) {
                    shareSong(song, activity);
                } else if (id == R.id.action_delete) {
                    // Removes only this song's row from this playlist; rows of the same song in
                    // other playlists stay.
                    appContext.getContentResolver().delete(PlaylistTable.contentUri, "playlist_id = ? AND id = ?", new String[]{playlistId, song.getSongId()});
                    EventBus.getDefault().post(new ListUpdateEvent());
                }
                return true;
            }
        });
        popup.show();
    }

    /** A playlist's popup menu: play it or queue it, and delete it when the user made it. */
    public static void showPlaylistMenu(Activity activity, View anchor, final SongResult playlist, boolean userPlaylist) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenu().add(0, R.id.action_play, 0, R.string.menu_play);
        popup.getMenu().add(0, R.id.action_add_to_queue, 0, R.string.menu_add_to_queue);
        if (userPlaylist) {
            popup.getMenu().add(0, R.id.action_delete_playlist, 0, R.string.menu_delete_playlist);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MusicPlayerImpl player = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
                // A null song list acts as empty, so play does nothing and queue adds nothing.
                List<SongInfo> songs = playlist.songs == null ? new ArrayList<SongInfo>() : playlist.songs;
                if (item.getItemId() == R.id.action_play && !songs.isEmpty()) {
                    player.playMusic(songs, 0);
                } else if (item.getItemId() == R.id.action_add_to_queue) {
                    List<SongInfo> queue = new ArrayList<>(player.getPlayList());
                    // removeAll then addAll moves songs that are already queued to the end instead
                    // of duplicating them.
                    queue.removeAll(songs);
                    queue.addAll(songs);
                    player.updatePlayList(queue);
                } else if (item.getItemId() == R.id.action_delete_playlist) {
                    // Deletes the playlist record first, then its song rows by playlist_id.
                    MusicQueries.deletePlaylist(playlist.playlistId);
                    appContext.getContentResolver().delete(PlaylistTable.contentUri, "playlist_id = ?", new String[]{playlist.playlistId});
                    EventBus.getDefault().post(new PlaylistChangedEvent());
                }
                return true;
            }
        });
        popup.show();
    }

    /** Shares the song's name with the app's store link. */
    public static void shareSong(SongInfo song, Activity activity) {
        // A null song is ignored, so no empty text is shared.
        if (song == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // store_url2 takes the song name and then the package name as its two format arguments.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.store_url2), song.getSongName(), activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
    }

    /** Asks, then sets the local file at path as the phone's ringtone. */
    public static void showRingtoneDialog(final Activity activity, final String path) {
        new MaterialDialog.Builder(activity).title(R.string.title_ringtone).positiveText(R.string.ok).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Writing the system default ringtone needs the write-settings permission;
                        // without it this call throws.
                        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(new File(path)));
                        showShortToastRes(R.string.ringtone_set);
                    }
                }).show();
    }
    /** Asks the store once for the referrer of this install and keeps it under "install_referrer". */
    public static void initInstallReferrer() {
        // Declared final so the listener can read the referrer through it and close it.
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(appContext).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other response code skips storing the referrer but still closes the
                // connection.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        AppSettings.prefs().edit().putString("install_referrer", client.getInstallReferrer().getInstallReferrer()).apply();
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
                // Closed after the first answer, so each call asks the store once.
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
