package app.core;

import android.text.TextUtils;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;
import musicbox.util.StringDecoder;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;
import app.async.task.BackgroundTask;

public final class HashLyricTask extends BackgroundTask<String> {
            public final String key;
            public final WeakReference<View> loadingViewRef;
            public final WeakReference<LrcView> lrcViewRef;

            public HashLyricTask(final String key, final WeakReference<LrcView> lrcViewRef, final WeakReference<View> loadingViewRef) {
                this.key = key;
                this.lrcViewRef = lrcViewRef;
                this.loadingViewRef = loadingViewRef;
            }

            @Override
            public void onSuccess(final String lyric) {
                if (this.loadingViewRef.get() != null) {
                    this.loadingViewRef.get().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(lyric)) {
                    try {
                        if (this.lrcViewRef.get() != null) {
                            this.lrcViewRef.get().loadLrc(lyric);
                        }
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
                String lyric;
                if (TextUtils.isEmpty(this.key)) {
                    lyric = "";
                }
                else {
                    // The key is a URL; its hash code names the cache file
                    final String cached = LyricCache.loadFromCache(String.valueOf(this.key.hashCode()));
                    if (!TextUtils.isEmpty(cached)) {
                        lyric = cached;
                    }
                    else {
                        lyric = "";
                        try {
                            final RequestExecutor.RequestBuilder rb = new RequestExecutor.RequestBuilder<Object>(this.key);
                            rb.addHeaderPart(StringDecoder.decode(""));
                            rb.addHeaderPart(StringDecoder.decode(""));
                            rb.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                            final RequestExecutor re = new RequestExecutor<Object>(rb);
                            final JsonResponse response = re.requestString();
                            lyric = (String)response.body;
                        }
                        catch (final Throwable t) {
                            t.getMessage();
                        }
                        if (!TextUtils.isEmpty(lyric)) {
                            LyricCache.saveToCache(lyric, String.valueOf(this.key.hashCode()));
                        }
                    }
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
