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
            public void onSuccess(final String s) {
                if (this.loadingViewRef.get() != null) {
                    this.loadingViewRef.get().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(s)) {
                    try {
                        if (this.lrcViewRef.get() != null) {
                            this.lrcViewRef.get().loadLrc(s);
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
                String s2;
                if (TextUtils.isEmpty(this.key)) {
                    s2 = "";
                }
                else {
                    // The key is a URL; its hash code names the cache file
                    final String load = LyricCache.loadFromCache(String.valueOf(this.key.hashCode()));
                    if (!TextUtils.isEmpty(load)) {
                        s2 = load;
                    }
                    else {
                        s2 = "";
                        try {
                            final RequestExecutor.RequestBuilder rb = new RequestExecutor.RequestBuilder<Object>(this.key);
                            rb.addHeaderPart(StringDecoder.decode(""));
                            rb.addHeaderPart(StringDecoder.decode(""));
                            rb.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                            final RequestExecutor re = new RequestExecutor<Object>(rb);
                            final JsonResponse response = re.requestString();
                            s2 = (String)response.body;
                        }
                        catch (final Throwable t) {
                            t.getMessage();
                        }
                        if (!TextUtils.isEmpty(s2)) {
                            LyricCache.saveToCache(s2, String.valueOf(this.key.hashCode()));
                        }
                    }
                }
                return s2;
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
