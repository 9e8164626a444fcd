/*
 * Returns whatever MusicUtils.getRecentSongs gives, with no filtering or limiting applied here.
 */
package app.music.loader;

import android.content.Context;

import app.core.MusicUtils;
import app.helper.ContentLoader;

/**
 * 最近播放列表加载
 */
public class RecentlyPlayedLoader extends ContentLoader {
    public RecentlyPlayedLoader(Context context, int limit) {
        super(context);
    }
    @Override
    public Object load() {
        return MusicUtils.getRecentSongs();
    }
}
