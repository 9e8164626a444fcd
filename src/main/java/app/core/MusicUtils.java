package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.appevents.AppEventsLogger;
import com.lzx.musiclibs.provider.SongInfo;
import musicbox.util.StringDecoder;
import music.db.tables.DownloadedTable;
import music.db.tables.FavTable;
import music.db.tables.PlaylistTable;
import music.db.tables.RecentlyTable;
import app.event.PlayerUpdateEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.SleepScheduler;
import app.helper.CancelDialogListener;
import app.helper.NeutralDialogListener;
import app.helper.StoragePermissionListener;
import app.helper.WriteSettingsListener;
import app.ui.dialog.DismissTimerListener;
import app.ui.dialog.SleepTimer;
import app.ui.dialog.SleepTimerCancelListener;
import app.ui.dialog.SleepTimerProgressListener;
import app.ui.dialog.SleepTimerStartListener;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;

import okhttp3.HttpUrl;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import lib.fragment.base.BaseFragment;

import me.wcy.lrcview.LrcEntry;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.Jsoup;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public class MusicUtils {
    public static SleepTimer sleepTimer;
    public MusicUtils() {
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new java.lang.IllegalArgumentException("Object must not be null");
        }
    }

    public static boolean hasRecordAudioPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static String toLowerCase(String str) {
        return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String trimLower(String str) {
        return toLowerCase(str).trim();
    }

    public static void checkNotEmpty(String str) {
        if (str != null) {
            if (str.length() != 0) {
                return;
            }
        }
        throw new IllegalArgumentException("String must not be empty");
    }

    public static boolean hasReadStoragePermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static Document parseHtml(String html) {
        return Jsoup.parse(html);
    }

    public static List<LrcEntry> parseLyrics(String lyrics) {
        if (TextUtils.isEmpty(lyrics)) {
            return null;
        }
        ArrayList entries = new ArrayList();
        for (String line : lyrics.split("\\n")) {
            List<LrcEntry> lyricLines = !TextUtils.isEmpty(line) ? getLyricLines(line.trim()) : null;
            if (lyricLines != null && !lyricLines.isEmpty()) {
                entries.addAll(lyricLines);
            }
        }
        Collections.sort(entries);
        return entries;
    }

    public static boolean isMethodWithBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    private static List<LrcEntry> getLyricLines(String line) {
        ArrayList entries;
        Matcher matcher = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d{2,3}\\])+)(.+)").matcher(line);
        if (matcher.matches()) {
            String timeTags = matcher.group(1);
            String text = matcher.group(3);
            entries = new ArrayList();
            Matcher timeMatcher = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d{2,3})\\]").matcher(timeTags);
            while (timeMatcher.find()) {
                long minutes = Long.parseLong(timeMatcher.group(1));
                long seconds = Long.parseLong(timeMatcher.group(2));
                String millisText = timeMatcher.group(3);
                long millis = Long.parseLong(millisText);
                if (millisText.length() == 2) {
                    millis *= 10;
                }
                entries.add(new LrcEntry((minutes * 60 * 1000) + (seconds * 1000) + millis, text));
            }
        } else {
            entries = null;
        }
        return entries;
    }

    public static final int min(int first, int second) {
        return first > second ? second : first;
    }

    public static void deleteSongById(String songId) {
        MusicApp.appContext.getContentResolver().delete(FavTable.contentUri, "song_id = ?", new String[]{songId});
    }

    public static void insertPlaylistSong(SongInfo songInfo, String playlistId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("album", songInfo.getAlbumName());
        contentValues.put("album_id", songInfo.getAlbumId());
        contentValues.put("artist_id", songInfo.getArtistId());
        contentValues.put("cover", songInfo.getSongCover());
        contentValues.put("id", songInfo.getSongId());
        if (!TextUtils.isEmpty(songInfo.getType())) {
            contentValues.put("is_local", 0);
        } else {
            contentValues.put("is_local", 1);
        }
        contentValues.put("playlist_id", playlistId);
        contentValues.put("song_url", songInfo.getSongUrl());
        contentValues.put("track_number", songInfo.getTrackNumber());
        contentValues.put("title", songInfo.getSongName());
        contentValues.put("type", songInfo.getType());
        contentValues.put("artist", songInfo.getArtist());
        contentValues.put("y_url", songInfo.getYUrl());
        MusicApp.appContext.getContentResolver().insert(PlaylistTable.contentUri, contentValues);
    }

    @android.annotation.TargetApi(17)
    public static boolean isRtl(android.content.res.Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean hasWriteStoragePermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Must be true");
        }
    }

    public static void logEventWithValue(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("HxAAHA8W"), str); logger.logEvent(StringDecoder.decode("HhAdDTEDGwwEGxQ="), bundle);
    }

    public static void logSimpleEvent(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("CwccBA=="), str); logger.logEvent(StringDecoder.decode("HhAdDSEXFi0eEAE="), bundle);
    }

    public static void logToggleEvent(boolean enabled, String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), enabled ? StringDecoder.decode("") : StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), !enabled ? StringDecoder.decode("") : StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), str);
        logger.logEvent(StringDecoder.decode(""), bundle);
    }

    public static BaseFragment findTopMusicFragment(FragmentManager fragmentManager) {
        return findFragmentByPosition(fragmentManager, 0);
    }

    public static List<SongInfo> getRecentSongs() {
        Cursor cursor = MusicApp.appContext.getContentResolver().query(RecentlyTable.contentUri, null, null, null, "time desc");
        if (cursor == null) {
            return null;
        }
        ArrayList songs = new ArrayList();
        while (cursor.moveToNext()) {
            SongInfo songInfo = cursor.getInt(cursor.getColumnIndexOrThrow("is_local")) == 1 ? new LocalSong() : new SongInfo();
            songInfo.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            songInfo.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("song_id")));
            songInfo.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow("song_path")));
            songInfo.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("album")));
            songInfo.setTrackNumber(cursor.getInt(cursor.getColumnIndexOrThrow("track_number")));
            songInfo.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
            songInfo.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
            songInfo.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            songInfo.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
            songInfo.setYUrl(cursor.getString(cursor.getColumnIndexOrThrow("y_url")));
            songInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("song_path")));
            if ((!TextUtils.isEmpty(songInfo.getSongUrl()) && new File(songInfo.getSongUrl()).exists()) || !(songInfo instanceof LocalSong)) {
                songs.add(songInfo);
            }
        }
        cursor.close();
        return songs;
    }

    public static boolean isSongSaved(String songId) {
        ContentResolver contentResolver = MusicApp.appContext.getContentResolver();
        Uri uri = FavTable.contentUri;
        String[] selectionArgs = {songId};
        Cursor cursor = contentResolver.query(uri, null, "song_id = ?", selectionArgs, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        cursor.close();
        return true;
    }

    public static final <T> Lazy<T> createLazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    // depth-first walk that calls head on entering and tail on leaving every node
    public static void traverseNode(NodeVisitor visitor, Node root) {
        NodeTraversor.traverse(visitor, root);
    }

    public static Elements selectElements(Evaluator evaluator, Element root) {
        return Collector.collect(evaluator, root);
    }

    public static void saveSong(SongInfo songInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("song_id", songInfo.getSongId());
        contentValues.put("album", songInfo.getAlbumName());
        contentValues.put("album_id", songInfo.getAlbumId());
        contentValues.put("artist", songInfo.getArtist());
        if (TextUtils.isEmpty(songInfo.getType())) {
            contentValues.put("is_local", 1);
        } else {
            contentValues.put("is_local", 0);
        }
        contentValues.put("title", songInfo.getSongName());
        contentValues.put("song_path", songInfo.getSongUrl());
        contentValues.put("type", songInfo.getType());
        contentValues.put("cover", songInfo.getSongCover());
        contentValues.put("time", System.currentTimeMillis());
        contentValues.put("y_url", songInfo.getYUrl());
        MusicApp.appContext.getContentResolver().insert(FavTable.contentUri, contentValues);
    }

    public static void showSleepDialog(android.app.Activity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        android.view.View view = android.view.LayoutInflater.from(activity).inflate(R.layout.sleep_dailog_layout, null);
        builder.customView(view, false);
        MaterialDialog dialog = builder.build();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        android.widget.SeekBar seekBar = (android.widget.SeekBar) view.findViewById(R.id.seekbar);
        seekBar.setProgress(AppSettings.getSleepTime());
        android.view.View cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new SleepTimerCancelListener(dialog));
        android.widget.TextView textView = (android.widget.TextView) view.findViewById(R.id.music_alarm_tv);
        if (SleepScheduler.stopScheduled) {
            textView.setVisibility(android.view.View.VISIBLE);
            textView.setOnClickListener(new DismissTimerListener(dialog));
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            // Counts the time left to the scheduled stop; its last tick comes just after the stop.
            sleepTimer = new SleepTimer(new WeakReference(textView), new WeakReference(cancelView), SleepScheduler.stopTask.getDelay(java.util.concurrent.TimeUnit.MILLISECONDS) + 1000, 1000L);
            sleepTimer.start();
            cancelView.setVisibility(android.view.View.GONE);
        } else {
            textView.setVisibility(android.view.View.GONE);
        }
        android.widget.TextView textView2 = (android.widget.TextView) view.findViewById(R.id.time_textview);
        textView2.setText(seekBar.getProgress() + " min");
        seekBar.setOnSeekBarChangeListener(new SleepTimerProgressListener(textView2));
        view.findViewById(R.id.ok).setOnClickListener(new SleepTimerStartListener(seekBar, dialog));
    }

    public static int dpToPx(android.content.res.Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density);
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkFalse(boolean condition) {
        if (condition) {
            throw new IllegalArgumentException("Must be false");
        }
    }

    public static void checkNotEmptyWithMessage(String str, String message) {
        if (str != null) {
            if (str.length() != 0) {
                return;
            }
        }
        throw new IllegalArgumentException(message);
    }

    public static final <T extends Object> java.lang.Class<T> javaObjectType(KClass<T> kClass) {
        return JvmClassMappingKt.getJavaObjectType(kClass);
    }

    public static String toNameString(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.query();
        return query != null ? path + '?' + query : path;
    }

    public static BaseFragment findTopFragment(FragmentManager fragmentManager, BaseFragment topFragment) {
        java.util.List<Fragment> list = fragmentManager.getFragments();
        if (list == null) {
            return topFragment;
        }
        for (int index = list.size() - 1; index >= 0; index--) {
            Fragment fragment = list.get(index);
            if ((fragment instanceof BaseFragment) && fragment.isAdded() && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                return findTopFragment(fragment.getChildFragmentManager(), (BaseFragment) fragment);
            }
        }
        return topFragment;
    }

    public static Document.OutputSettings getOutputSettings(Node node) {
        Document document = node.ownerDocument();
        return (document == null ? new Document("") : document).outputSettings();
    }

    public static BaseFragment findFragmentByPosition(FragmentManager fragmentManager, int position) {
        java.util.List<Fragment> list = fragmentManager.getFragments();
        if (list == null) {
            return null;
        }
        for (int index = list.size() - 1; index >= 0; index--) {
            Fragment fragment = list.get(index);
            if (fragment instanceof BaseFragment) {
                BaseFragment musicFragment = (BaseFragment) fragment;
                if (position == 0) {
                    return musicFragment;
                }
                if (position == musicFragment.getId()) {
                    return musicFragment;
                }
            }
        }
        return null;
    }

    public static void logPlaybackEvent(String str, boolean success, long firstValue, long secondValue) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), str);
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));
        bundle.putString(StringDecoder.decode(""), String.valueOf(firstValue));
        bundle.putString(StringDecoder.decode(""), String.valueOf(secondValue));
        logger.logEvent(StringDecoder.decode(""), bundle);
    }

    public static int getNewSongCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = MusicApp.appContext.getContentResolver().query(DownloadedTable.contentUri, null, "new= ?", new String[]{"1"}, null);
            if (cursor != null) {
                count = cursor.getCount();
            } else {
                return 0;
            }
            cursor.close();
            return count;
        } catch (java.lang.Throwable e) {
            e.getMessage();
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
    }

    public static void logEventParam(String str, String str2) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), str);
        bundle.putString(StringDecoder.decode(""), str2);
        logger.logEvent(StringDecoder.decode(""), bundle);
    }

    /**
     * 获取本地存储的歌曲
     */
    public static ArrayList<SongInfo> getLocalSongs(Context context) {
        ArrayList<SongInfo> songList = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    DownloadedTable.contentUri,
                    null,
                    null,
                    null,
                    "_id desc");

            songList = new ArrayList<SongInfo>();
            while (cursor != null && cursor.moveToNext()) {
                SongInfo song = new LocalSong();
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                song.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow("image")));

                if ((!TextUtils.isEmpty(song.getSongUrl()) && new File(song.getSongUrl()).exists()))
                    songList.add(song);
            }
        } catch (Throwable e) {
            e.getMessage();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return songList;
    }

    /***
     * 检查外部存储写入权限
     * */
    public static boolean checkReadStoragePermission(final Activity activity) {
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                && !MusicUtils.hasWriteStoragePermission(activity)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.permissions_title);
            builder.content(R.string.read_store_tip);
            builder.titleColor(android.graphics.Color.WHITE);
            builder.positiveText(R.string.permission_grant);
            builder.negativeText(R.string.cancel);
            builder.contentColor(ContextCompat.getColor(MusicApp.appContext,
                    R.color.color_cdcdcd));
            builder.backgroundColor(ContextCompat.getColor(
                    MusicApp.appContext,
                    R.color.color_303030));
            builder.autoDismiss(true);
            builder.onPositive(new StoragePermissionListener(activity));
            builder.onNegative(new NeutralDialogListener());
            if (activity.hasWindowFocus() || !activity.isFinishing())
                builder.show();

            return false;
        }
        return true;
    }

    /***
     * 检查更改系统设置权限
     * */
    public static boolean checkWritePermission(final Activity activity, final int code) {
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                && !Settings.System.canWrite(activity)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.permissions_title);
            builder.content(R.string.writesetting);
            builder.titleColor(android.graphics.Color.WHITE);
            builder.positiveText(R.string.permission_grant);
            builder.negativeText(R.string.cancel);
            builder.contentColor(ContextCompat.getColor(MusicApp.appContext,
                    R.color.color_cdcdcd));
            builder.backgroundColor(ContextCompat.getColor(
                    MusicApp.appContext,
                    R.color.color_303030));
            builder.autoDismiss(true);
            builder.onPositive(new WriteSettingsListener(activity, code));
            builder.onNegative(new CancelDialogListener());
            if (activity.hasWindowFocus() || !activity.isFinishing())
                builder.show();
            return false;
        }
        return true;
    }

    /**
     * 获取Fragment
     */
    public static BaseFragment findLastMusicFragment(FragmentManager fragmentManager) {
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int index = backStackCount - 1; index >= 0; index--) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(index);
            Fragment fragment = fragmentManager.findFragmentByTag(backStackEntry.getName());
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    public static boolean resolveSongUrl(final SongInfo currentSong) {
        if ("soundc_music".equals(currentSong.getType())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String songUrl = RemoteLookup.fetchSearchResult(currentSong.getSongId());
            if (!TextUtils.isEmpty(songUrl)) {
                currentSong.setSongUrl(songUrl);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, currentSong));
        } else if ("ymic_music".equals(currentSong.getType())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = SongSearch.queryFirstEntry(currentSong.getYUrl());
            if (!TextUtils.isEmpty(url)) {
                currentSong.setSongUrl(url);
                currentSong.setDownloadUrl(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, currentSong));
        } else if ("bdu_music".equals(currentSong.getType())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = "";
            String songId = currentSong.getSongId();
            try {
                if (!AppUtils.hasProxySet()) {
                    String api = ApiKeys.baseUrl + StringDecoder.decode("");
                    RequestExecutor.RequestBuilder builder = new RequestExecutor.RequestBuilder<>(api);
                    builder.tag = ApiKeys.class.getName();
                    builder.addParam(StringDecoder.decode(""), songId);
                    JsonResponse jsonResponse = new RequestExecutor<>(builder).requestJson();
                    if (jsonResponse.isSuccessful()) {
                        JSONObject jsonObject = (JSONObject) jsonResponse.body;
                        JSONObject bitrate = jsonObject.getJSONObject(StringDecoder.decode(""));
                        url = bitrate.getString(StringDecoder.decode(""));
                    }
                }
            } catch (Throwable e) {
                e.getMessage();
            }
            if (!TextUtils.isEmpty(url)) {
                currentSong.setSongUrl(url);
                currentSong.setDownloadUrl(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, currentSong));
        } else if ("nhac_music".equals(currentSong.getType())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = "";
            String songId = currentSong.getSongId();
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) new java.net.URL(Config.primary + songId).openConnection();
                urlConnection.setConnectTimeout(20 * 1000);
                urlConnection.setReadTimeout(20 * 1000);
                urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                urlConnection.connect();

                String contentEncoding = urlConnection.getContentEncoding();
                StringBuffer buffer = new StringBuffer();

                if (StringDecoder.decode("").equals(contentEncoding)) {
                    GZIPInputStream gzipInputStream = new GZIPInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(gzipInputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        byte[] data = line.getBytes(StringDecoder.decode(""));
                        line = new String(data);
                        buffer.append(line);
                    }
                    reader.close();
                } else {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        byte[] data = line.getBytes(StringDecoder.decode(""));
                        line = new String(data);
                        buffer.append(line);
                    }
                    reader.close();
                }

                JSONObject jsonObject = new JSONObject(buffer.toString());
                JSONObject data = jsonObject.getJSONObject(StringDecoder.decode(""));
                url = data.getString(StringDecoder.decode(""));
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                // also closes the response stream the reader was on
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            if (!TextUtils.isEmpty(url)) {
                currentSong.setSongUrl(url);
                currentSong.setDownloadUrl(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, currentSong));
        } else if ("y_sod_clud".equals(currentSong.getType())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = SongSearch.queryFirstResult(currentSong.getYUrl());
            if (!TextUtils.isEmpty(url)) {
                currentSong.setSongUrl(url);
                currentSong.setDownloadUrl(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, currentSong));
        } else if ("kugou_music".equals(currentSong.getType())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = LyricApi.fetchPlayUrl(currentSong);
            if (!TextUtils.isEmpty(url)) {
                currentSong.setSongUrl(url);
                currentSong.setDownloadUrl(url);
                return true;
            }
            AppUtils.showShortToastRes(R.string.get_song_url_faild);
            EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, currentSong));
        } else if ("kuwo_music".equals(currentSong.getType())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = LyricsApi.getPlayUrl(currentSong.getSongId());
            if (!TextUtils.isEmpty(url)) {
                currentSong.setSongUrl(url);
                currentSong.setDownloadUrl(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, currentSong));
        }
        return false;
    }
}
