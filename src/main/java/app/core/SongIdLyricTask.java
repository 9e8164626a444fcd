package app.core;

import android.text.TextUtils;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;
import app.async.task.BackgroundTask;

public final class SongIdLyricTask extends BackgroundTask<String> {
            public final String key;
            public final WeakReference<View> loadingViewRef;
            public final WeakReference<LrcView> lrcViewRef;
            
            public SongIdLyricTask(final String key, final WeakReference<LrcView> lrcViewRef, final WeakReference<View> loadingViewRef) {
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
                String lyric = LyricCache.loadFromCache(this.key);
                if (TextUtils.isEmpty(lyric)) {
                    lyric = LyricApi.fetchLyric(this.key);
                    if (!TextUtils.isEmpty(lyric)) {
                        LyricCache.saveToCache(lyric, this.key);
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
