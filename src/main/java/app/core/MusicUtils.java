package app.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.common.util.helper.FileNameEncoder;
import com.facebook.appevents.AppEventsLogger;
import com.lzx.musiclibs.provider.SongInfo;
import musicbox.util.StringDecoder;
import music.db.tables.DownloadedTable;
import music.db.tables.FavTable;
import music.db.tables.PlaylistTable;
import music.db.tables.RecentlyTable;
import com.music.app.event.SongUrlEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.AudioFocusManager;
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
import com.net.http.JsonResponse;
import com.net.http.RequestExecutor;

import f.u;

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
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return b.b.a.x.a(context, "android.permission.RECORD_AUDIO") == 0;
    }

    public static String toLowerCase(String str) {
        return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String trimLower(String str) {
        return toLowerCase(str).trim();
    }

    public static void checkNotEmpty(String str) {
        if (str != null) {
            if (str.length() == 0) {
            } else {
                return;
            }
        }
        throw new IllegalArgumentException("String must not be empty");
    }

    public static boolean hasReadStoragePermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return b.b.a.x.a(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;
    }

    public static Document parseHtml(String str) {
        h.b.e.b_2 treeBuilder = new h.b.e.b_2();
        treeBuilder.a(new StringReader(str), "", new h.b.e.g_2(treeBuilder));
        h.b.e.k tokeniser = treeBuilder.c_4;
        // pull tokens until the end-of-file token has been processed
        while (true) {
            if (!tokeniser.e) {
                tokeniser.c_4.a(tokeniser, tokeniser.a);
                continue;
            }
            h.b.e.i_2 token;
            StringBuilder sb = tokeniser.g;
            if (sb.length() != 0) {
                String string = sb.toString();
                sb.delete(0, sb.length());
                tokeniser.f = null;
                h.b.e.i_2.c_2 charToken = tokeniser.l_2;
                charToken.b = string;
                token = charToken;
            } else {
                String str2 = tokeniser.f;
                if (str2 != null) {
                    h.b.e.i_2.c_2 charToken = tokeniser.l_2;
                    charToken.b = str2;
                    tokeniser.f = null;
                    token = charToken;
                } else {
                    tokeniser.e = false;
                    token = tokeniser.d;
                }
            }
            treeBuilder.a(token);
            token.h();
            if (token.a == h.b.e.i_2.j.EOF) {
                h.b.e.a_2 charReader = treeBuilder.b;
                Reader reader = charReader.b;
                if (reader != null) {
                    try {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    } finally {
                        charReader.b = null;
                        charReader.a = null;
                        charReader.h = null;
                    }
                }
                treeBuilder.b = null;
                treeBuilder.c_4 = null;
                treeBuilder.e = null;
                return treeBuilder.d;
            }
        }
    }

    public static List<e.b.a.a_2> parseLyrics(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (String line : str.split("\\n")) {
            List<e.b.a.a_2> lyricLines = !TextUtils.isEmpty(line) ? getLyricLines(line.trim()) : null;
            if (lyricLines != null && !lyricLines.isEmpty()) {
                arrayList.addAll(lyricLines);
            }
        }
        Collections.sort(arrayList);
        return arrayList;
    }

    public static boolean isMethodWithBody(String str) {
        return (str.equals("GET") || str.equals("HEAD")) ? false : true;
    }

    private static List<e.b.a.a_2> getLyricLines(String str) {
        ArrayList arrayList;
        Matcher matcher = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d{2,3}\\])+)(.+)").matcher(str);
        if (matcher.matches()) {
            String timeTags = matcher.group(1);
            String text = matcher.group(3);
            arrayList = new ArrayList();
            Matcher matcher2 = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d{2,3})\\]").matcher(timeTags);
            while (matcher2.find()) {
                long minutes = Long.parseLong(matcher2.group(1));
                long seconds = Long.parseLong(matcher2.group(2));
                String millisText = matcher2.group(3);
                long millis = Long.parseLong(millisText);
                if (millisText.length() == 2) {
                    millis *= 10;
                }
                arrayList.add(new e.b.a.a_2((minutes * 60 * 1000) + (seconds * 1000) + millis, text));
            }
        } else {
            arrayList = null;
        }
        return arrayList;
    }

    public static final int min(int first, int second) {
        return first > second ? second : first;
    }

    public static void deleteSongById(String str) {
        MusicApp.appContext.getContentResolver().delete(FavTable.contentUri, "song_id = ?", new String[]{str});
    }

    public static void insertPlaylistSong(SongInfo songInfo, String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("album", songInfo.f());
        contentValues.put("album_id", songInfo.e());
        contentValues.put("artist_id", songInfo.i());
        contentValues.put("cover", songInfo.o());
        contentValues.put("id", songInfo.p());
        if (!TextUtils.isEmpty(songInfo.t())) {
            contentValues.put("is_local", (Integer) 0);
        } else {
            contentValues.put("is_local", (Integer) 1);
        }
        contentValues.put("playlist_id", str);
        contentValues.put("song_url", songInfo.r());
        contentValues.put("track_number", Integer.valueOf(songInfo.s()));
        contentValues.put("title", songInfo.q());
        contentValues.put("type", songInfo.t());
        contentValues.put("artist", songInfo.h());
        contentValues.put("y_url", songInfo.u());
        MusicApp.appContext.getContentResolver().insert(PlaylistTable.contentUri, contentValues);
    }

    @android.annotation.TargetApi(17)
    public static boolean isRtl(android.content.res.Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == 1;
    }

    public static boolean hasWriteStoragePermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return b.b.a.x.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Must be true");
        }
    }

    public static void logEventWithValue(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        FileNameEncoder.logEvent("HxAAHA8W", bundle, str, "HhAdDTEDGwwEGxQ=", logger, bundle);
    }

    public static void logSimpleEvent(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        FileNameEncoder.logEvent("CwccBA==", bundle, str, "HhAdDSEXFi0eEAE=", logger, bundle);
    }

    public static void logToggleEvent(boolean enabled, String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), enabled ? StringDecoder.decode("") : StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), !enabled ? StringDecoder.decode("") : StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), str);
        logger.logEvent(StringDecoder.decode(""), bundle);
    }

    public static e.c.a.d_2 findTopMusicFragment(b.m.a.h_2 fragmentManager) {
        return findFragmentByPosition(fragmentManager, 0);
    }

    public static List<SongInfo> getRecentSongs() {
        Cursor cursor = MusicApp.appContext.getContentResolver().query(RecentlyTable.contentUri, null, null, null, "time desc");
        if (cursor == null) {
            return null;
        }
        FileNameEncoder.startBuilder("getRecent getCount::::::").append(cursor.getCount()).toString();
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            SongInfo songInfo = cursor.getInt(cursor.getColumnIndexOrThrow("is_local")) == 1 ? new LocalSong() : new SongInfo();
            songInfo.l(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            songInfo.k(cursor.getString(cursor.getColumnIndexOrThrow("song_id")));
            songInfo.m(cursor.getString(cursor.getColumnIndexOrThrow("song_path")));
            songInfo.c(cursor.getString(cursor.getColumnIndexOrThrow("album")));
            songInfo.b(cursor.getInt(cursor.getColumnIndexOrThrow("track_number")));
            songInfo.b(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
            songInfo.d(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
            songInfo.n(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            songInfo.j(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
            songInfo.p(cursor.getString(cursor.getColumnIndexOrThrow("y_url")));
            songInfo.g(cursor.getString(cursor.getColumnIndexOrThrow("song_path")));
            if ((!TextUtils.isEmpty(songInfo.r()) && new File(songInfo.r()).exists()) || !(songInfo instanceof LocalSong)) {
                arrayList.add(songInfo);
            }
        }
        cursor.close();
        return arrayList;
    }

    public static boolean isSongSaved(String str) {
        ContentResolver contentResolver = MusicApp.appContext.getContentResolver();
        Uri uri = FavTable.contentUri;
        String[] selectionArgs = {str};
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

    public static final <T> d.d_2<T> createLazy(d.j.a.a_2<? extends T> initializer) {
        if (initializer == null) {
            d.j.b.f_2.a("initializer");
            throw null;
        }
        return new d.e_2<>(initializer, null, 2);
    }

    // depth-first walk that calls head on entering and tail on leaving every node
    public static void traverseNode(h.b.f.f_2 visitor, Node root) {
        Node node = root;
        int depth = 0;
        while (node != null) {
            visitor.a(node, depth);
            if (node.c() > 0) {
                node = (Node) node.f().get(0);
                depth++;
                continue;
            }
            while (node.h() == null && depth > 0) {
                visitor.b(node, depth);
                node = node.b;
                depth--;
            }
            visitor.b(node, depth);
            if (node == root) {
                break;
            }
            node = node.h();
        }
    }

    public static h.b.f.c_2 selectElements(h.b.f.d_2 evaluator, Element root) {
        h.b.f.c_2 elements = new h.b.f.c_2();
        h.b.f.a_2 collector = new h.b.f.a_2(root, elements, evaluator);
        traverseNode(collector, root);
        return elements;
    }

    public static void saveSong(SongInfo songInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("song_id", songInfo.p());
        contentValues.put("album", songInfo.f());
        contentValues.put("album_id", songInfo.e());
        contentValues.put("artist", songInfo.h());
        if (TextUtils.isEmpty(songInfo.t())) {
            contentValues.put("is_local", (Integer) 1);
        } else {
            contentValues.put("is_local", (Integer) 0);
        }
        contentValues.put("title", songInfo.q());
        contentValues.put("song_path", songInfo.r());
        contentValues.put("type", songInfo.t());
        contentValues.put("cover", songInfo.o());
        contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("y_url", songInfo.u());
        MusicApp.appContext.getContentResolver().insert(FavTable.contentUri, contentValues);
    }

    public static void showSleepDialog(android.app.Activity activity) {
        c.a.a.g_2.a_2 builder = new c.a.a.g_2.a_2(activity);
        android.view.View view = android.view.LayoutInflater.from(activity).inflate(R.layout.sleep_dailog_layout, (android.view.ViewGroup) null);
        if (builder.k != null) {
            throw new IllegalStateException("You cannot use customView() when you have content set.");
        }
        if (builder.l != null) {
            throw new IllegalStateException("You cannot use customView() when you have items set.");
        }
        if (builder.o0 != null) {
            throw new IllegalStateException("You cannot use customView() with an input dialog");
        }
        if (builder.k0 > -2 || builder.i0) {
            throw new IllegalStateException("You cannot use customView() with a progress dialog");
        }
        if (view.getParent() != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        builder.s = view;
        builder.e0 = false;
        c.a.a.g_2 dialog = new c.a.a.g_2(builder);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        android.widget.SeekBar seekBar = (android.widget.SeekBar) view.findViewById(R.id.seekbar);
        seekBar.setProgress(AppSettings.getSleepTime());
        android.view.View cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new SleepTimerCancelListener(dialog));
        android.widget.TextView textView = (android.widget.TextView) view.findViewById(R.id.music_alarm_tv);
        if (AudioFocusManager.focusHeld) {
            textView.setVisibility(0);
            textView.setOnClickListener(new DismissTimerListener(dialog));
            sleepTimer = new SleepTimer(new WeakReference(textView), new WeakReference(cancelView), AppSettings.getSleepTime() * 60 * 1000, 1000L);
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

    public static void checkArgument(boolean condition, String str) {
        if (!condition) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkFalse(boolean condition) {
        if (condition) {
            throw new IllegalArgumentException("Must be false");
        }
    }

    public static void checkNotEmptyWithMessage(String str, String str2) {
        if (str != null) {
            if (str.length() == 0) {
            } else {
                return;
            }
        }
        throw new IllegalArgumentException(str2);
    }

    public static final <T extends Object> java.lang.Class<T> javaObjectType(d.k.c_2<T> kClass) {
        if (kClass != null) {
            java.lang.Class cls = (java.lang.Class<T>) ((d.j.b.c_2) kClass).b;
            if (!cls.isPrimitive()) {
                return cls;
            }
            switch (cls.getName()) {
                case "int":
                    cls = Integer.class;
                    break;
                case "void":
                    cls = Void.class;
                    break;
                case "boolean":
                    cls = Boolean.class;
                    break;
                case "long":
                    cls = Long.class;
                    break;
                case "float":
                    cls = Float.class;
                    break;
                case "short":
                    cls = Short.class;
                    break;
                case "byte":
                    cls = Byte.class;
                    break;
                case "double":
                    cls = Double.class;
                    break;
                case "char":
                    cls = Character.class;
                    break;
                default:
                    break;
            }
            return cls;
        }
        d.j.b.f_2.a("$this$javaObjectType");
        throw null;
    }

    public static String toNameString(u url) {
        String path = url.b();
        String query = url.d();
        return query != null ? path + '?' + query : path;
    }

    public static e.c.a.d_2 findTopFragment(b.m.a.h_2 fragmentManager, e.c.a.d_2 topFragment) {
        java.util.List<Fragment> list = fragmentManager.getFragments();
        if (list == null) {
            return topFragment;
        }
        for (int size = list.size() - 1; size >= 0; size--) {
            Fragment fragment = list.get(size);
            if ((fragment instanceof e.c.a.d_2) && fragment.f0() && !fragment.Z() && fragment.T()) {
                return findTopFragment(fragment.u(), (e.c.a.d_2) fragment);
            }
        }
        return topFragment;
    }

    public static Document.a_2 getOwnerDocument(Node node) {
        Node root = node.n();
        if (!(root instanceof Document)) {
            root = null;
        }
        Document document = (Document) root;
        return (document == null ? new Document("") : document).j;
    }

    public static e.c.a.d_2 findFragmentByPosition(b.m.a.h_2 fragmentManager, int position) {
        java.util.List<Fragment> list = fragmentManager.getFragments();
        if (list == null) {
            return null;
        }
        for (int size = list.size() - 1; size >= 0; size--) {
            Fragment fragment = list.get(size);
            if (fragment instanceof e.c.a.d_2) {
                e.c.a.d_2 musicFragment = (e.c.a.d_2) fragment;
                if (position == 0) {
                    return musicFragment;
                }
                if (position == musicFragment.g().l) {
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
                song.l(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                song.m(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                song.d(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                song.c(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                song.k(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                song.j(cursor.getString(cursor.getColumnIndexOrThrow("image")));

                if ((!TextUtils.isEmpty(song.r()) && new File(song.r()).exists()))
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
        if ((android.os.Build.VERSION.SDK_INT >= 23)
                && !MusicUtils.hasWriteStoragePermission(activity)) {
            c.a.a.g_2.a_2 builder = new c.a.a.g_2.a_2(activity);
            builder.f(R.string.permissions_title);
            builder.a(R.string.read_store_tip);
            builder.g(android.graphics.Color.WHITE);
            builder.e(R.string.permission_grant);
            builder.d(R.string.cancel);
            builder.b(b.i.b.a_2.a(MusicApp.appContext,
                    R.color.color_cdcdcd));
            builder.g0 = b.i.b.a_2.a(
                    MusicApp.appContext,
                    R.color.color_303030);
            builder.R_2 = true;
            builder.A = new StoragePermissionListener(activity);
            builder.B = new NeutralDialogListener();
            if (activity.hasWindowFocus() || !activity.isFinishing())
                builder.a();

            return false;
        }
        return true;
    }

    /***
     * 检查更改系统设置权限
     * */
    public static boolean checkWritePermission(final Activity activity, final int code) {
        if ((android.os.Build.VERSION.SDK_INT >= 23)
                && !Settings.System.canWrite(activity)) {
            c.a.a.g_2.a_2 builder = new c.a.a.g_2.a_2(activity);
            builder.f(R.string.permissions_title);
            builder.a(R.string.writesetting);
            builder.g(android.graphics.Color.WHITE);
            builder.e(R.string.permission_grant);
            builder.d(R.string.cancel);
            builder.b(b.i.b.a_2.a(MusicApp.appContext,
                    R.color.color_cdcdcd));
            builder.g0 = b.i.b.a_2.a(
                    MusicApp.appContext,
                    R.color.color_303030);
            builder.R_2 = true;
            builder.A = new WriteSettingsListener(activity, code);
            builder.B = new CancelDialogListener();
            if (activity.hasWindowFocus() || !activity.isFinishing())
                builder.a();
            return false;
        }
        return true;
    }

    /**
     * 获取Fragment
     */
    public static e.c.a.d_2 findLastMusicFragment(b.m.a.h_2 fragmentManager) {
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int index = backStackCount - 1; index >= 0; index--) {
            b.m.a.a_2 backStackEntry = (b.m.a.a_2) fragmentManager.getBackStackEntryAt(index);
            Fragment fragment = fragmentManager.findFragmentByTag(backStackEntry.j);
            if (fragment instanceof e.c.a.d_2) {
                return (e.c.a.d_2) fragment;
            }
        }
        return null;
    }

    public static boolean resolveSongUrl(final SongInfo currentSong) {
        if ("soundc_music".equals(currentSong.t())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String songUrl = RemoteLookup.fetchSearchResult(currentSong.p());
            if (!TextUtils.isEmpty(songUrl)) {
                currentSong.m(songUrl);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            h.a.a.c_2.b().b(new SongUrlEvent(false, currentSong));
        } else if ("ymic_music".equals(currentSong.t())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = SongSearch.queryFirstEntry(currentSong.u());
            if (!TextUtils.isEmpty(url)) {
                currentSong.m(url);
                currentSong.g(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            h.a.a.c_2.b().b(new SongUrlEvent(false, currentSong));
        } else if ("bdu_music".equals(currentSong.t())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = "";
            String songId = currentSong.p();
            try {
                if (!AppUtils.hasProxySet()) {
                    String api = ApiKeys.baseUrl + StringDecoder.decode("");
                    RequestExecutor.RequestBuilder builder = new RequestExecutor.RequestBuilder<>(api);
                    builder.tag = ApiKeys.class.getName();
                    builder.addParam(StringDecoder.decode(""), songId);
                    JsonResponse jsonResponse = new RequestExecutor<>(builder).execute();
                    if (jsonResponse.isSuccess()) {
                        JSONObject jsonObject = (JSONObject) jsonResponse.data;
                        JSONObject bitrate = jsonObject.getJSONObject(StringDecoder.decode(""));
                        url = bitrate.getString(StringDecoder.decode(""));
                    }
                }
            } catch (Throwable e) {
                e.getMessage();
            }
            if (!TextUtils.isEmpty(url)) {
                currentSong.m(url);
                currentSong.g(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            h.a.a.c_2.b().b(new SongUrlEvent(false, currentSong));
        } else if ("nhac_music".equals(currentSong.t())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = "";
            String songId = currentSong.p();
            try {
                HttpURLConnection urlConnection;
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
                    BufferedReader re = new BufferedReader(new InputStreamReader(gzipInputStream));
                    String line;
                    while ((line = re.readLine()) != null) {
                        byte[] data = line.getBytes(StringDecoder.decode(""));
                        line = new String(data);
                        buffer.append(line);
                    }
                    re.close();
                } else {
                    BufferedReader re = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = re.readLine()) != null) {
                        byte[] data = line.getBytes(StringDecoder.decode(""));
                        line = new String(data);
                        buffer.append(line);
                    }
                    re.close();
                }

                urlConnection.disconnect();

                JSONObject jsonObject = new JSONObject(buffer.toString());
                JSONObject data = jsonObject.getJSONObject(StringDecoder.decode(""));
                url = data.getString(StringDecoder.decode(""));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                currentSong.m(url);
                currentSong.g(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            h.a.a.c_2.b().b(new SongUrlEvent(false, currentSong));
        } else if ("y_sod_clud".equals(currentSong.t())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = SongSearch.queryFirstResult(currentSong.u());
            if (!TextUtils.isEmpty(url)) {
                currentSong.m(url);
                currentSong.g(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            h.a.a.c_2.b().b(new SongUrlEvent(false, currentSong));
        } else if ("kugou_music".equals(currentSong.t())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = LyricApi.fetchLyricForSong(currentSong);
            if (!TextUtils.isEmpty(url)) {
                currentSong.m(url);
                currentSong.g(url);
                return true;
            }
            AppUtils.showShortToastRes(R.string.get_song_url_faild);
            h.a.a.c_2.b().b(new SongUrlEvent(false, currentSong));
        } else if ("kuwo_music".equals(currentSong.t())) {
            AppUtils.showLongToastRes(R.string.parse_url);
            String url = LyricsApi.getPlayUrl(currentSong.p());
            if (!TextUtils.isEmpty(url)) {
                currentSong.m(url);
                currentSong.g(url);
                return true;
            }
            AppUtils.showLongToastRes(R.string.get_song_url_faild);
            h.a.a.c_2.b().b(new SongUrlEvent(false, currentSong));
        }
        return false;
    }
}
