package app.core;

import android.text.TextUtils;
import android.view.View;

import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.wcy.lrcview.LrcView;

import org.json.JSONArray;
import org.json.JSONObject;

import musicbox.util.StringDecoder;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;
import app.async.task.BackgroundTask;

public final class SearchLyricTask extends BackgroundTask<String> {
            public final String artist;
            public final WeakReference<View> loadingViewRef;
            public final WeakReference<LrcView> lrcViewRef;
            public final String title;

            public SearchLyricTask(final String title, final String artist, final WeakReference<LrcView> lrcViewRef, final WeakReference<View> loadingViewRef) {
                this.title = title;
                this.artist = artist;
                this.lrcViewRef = lrcViewRef;
                this.loadingViewRef = loadingViewRef;
            }

            @Override
            public void onSuccess(final String lyric) {
                if (this.loadingViewRef.get() != null) {
                    this.loadingViewRef.get().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(lyric) && this.lrcViewRef.get() != null) {
                    try {
                        this.lrcViewRef.get().loadLrc(lyric);
                    }
                    catch (final Throwable t) {
                        t.getMessage();
                    }
                }
                else if (this.lrcViewRef.get() != null) {
                    this.lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.tips_no_lyrics_found));
                }
            }

            @Override
            public void onCancel() {
                if (this.lrcViewRef.get() != null) {
                    this.lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.tips_no_lyrics_found));
                }
                if (this.loadingViewRef.get() != null) {
                    this.loadingViewRef.get().setVisibility(View.GONE);
                }
            }

            @Override
            public String doInBackground() throws InterruptedException {
                // Cached lyrics are keyed by title and artist
                String lyric = LyricCache.loadFromCache(this.title + StringDecoder.decode("") + this.artist);
                if (TextUtils.isEmpty(lyric)) {
                    ArrayList<SongInfo> searchSong;
                    try {
                        final RequestExecutor.RequestBuilder rb = new RequestExecutor.RequestBuilder<Object>(LyricCache.searchApiUrl);
                        rb.tag = LyricCache.class.getName();
                        rb.addParam(StringDecoder.decode(""), this.title);
                        rb.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
                        rb.addParam(StringDecoder.decode(""), String.valueOf(1));
                        rb.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                        rb.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                        final JsonResponse response = new RequestExecutor<Object>(rb).requestJson();
                        if (response.isSuccessful()) {
                            final JSONArray jsonArray = ((JSONObject)response.body).getJSONObject(StringDecoder.decode(""))
                                    .getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));
                            searchSong = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject songJson = jsonArray.getJSONObject(i);
                                final SongInfo song = new SongInfo();
                                song.setSongName(songJson.getString(StringDecoder.decode("")));
                                song.setSongId(songJson.getString(StringDecoder.decode("")));
                                song.setSongCover(StringDecoder.decode("")
                                        + songJson.getString(StringDecoder.decode("")) + StringDecoder.decode(""));
                                if (songJson.has(StringDecoder.decode(""))
                                        && songJson.optJSONArray(StringDecoder.decode("")) != null) {
                                    final JSONArray entries = songJson.getJSONArray(StringDecoder.decode(""));
                                    final StringBuilder builder = new StringBuilder();
                                    for (int j = 0; j < entries.length(); j++) {
                                        final JSONObject entry = entries.getJSONObject(j);
                                        if (j == entries.length() - 1) {
                                            builder.append(entry.getString(StringDecoder.decode("")));
                                        }
                                        else {
                                            builder.append(entry.getString(StringDecoder.decode("")) + StringDecoder.decode(""));
                                        }
                                    }
                                    song.setArtist(builder.toString());
                                }
                                song.setAlbumName(songJson.getString(StringDecoder.decode("")));
                                song.setType(StringDecoder.decode(""));
                                searchSong.add(song);
                            }
                        }
                        else {
                            searchSong = null;
                        }
                    }
                    catch (final Throwable t) {
                        t.getMessage();
                        StringDecoder.decode("");
                        final String errorMessage = StringDecoder.decode("") + t.getMessage();
                        searchSong = null;
                    }
                    if (searchSong != null) {
                        // Only the first result matching both title and artist is used
                        for (final SongInfo songInfo : searchSong) {
                            if (songInfo.getSongName().equals(this.title) && songInfo.getArtist().contains(this.artist)) {
                                final String id = songInfo.getSongId();
                                try {
                                    final RequestExecutor.RequestBuilder lyricRb = new RequestExecutor.RequestBuilder<Object>(LyricCache.lyricApiUrl);
                                    lyricRb.tag = LyricCache.class.getName();
                                    lyricRb.addParam(StringDecoder.decode(""), id);
                                    lyricRb.addHeader(StringDecoder.decode(""),
                                            StringDecoder.decode(""));
                                    final JsonResponse lyricResponse = new RequestExecutor<Object>(lyricRb).requestJson();
                                    if (lyricResponse.isSuccessful()) {
                                        lyric = ((JSONObject)lyricResponse.body).getString(StringDecoder.decode(""));
                                    }
                                    else {
                                        lyric = "";
                                    }
                                }
                                catch (final Throwable t) {
                                    t.getMessage();
                                    lyric = "";
                                }
                                if (!TextUtils.isEmpty(lyric)) {
                                    LyricCache.saveToCache(lyric, this.title + StringDecoder.decode("") + this.artist);
                                }
                                return lyric;
                            }
                        }
                    }
                    lyric = null;
                }
                return lyric;
            }

            @Override
            public void onError(final Throwable t) {
                if (this.lrcViewRef.get() != null) {
                    this.lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.tips_no_lyrics_found));
                }
                if (this.loadingViewRef.get() != null) {
                    this.loadingViewRef.get().setVisibility(View.GONE);
                }
            }
        }
