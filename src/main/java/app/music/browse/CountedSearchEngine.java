package app.music.browse;

import android.content.Context;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.List;

import musicbox.util.StringDecoder;
import app.core.LyricsApi;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

public class CountedSearchEngine extends BaseSearchFragment {
    public int pageIndex = 1;

    public boolean hasMore = false;

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void showLoading() {
        pageIndex = 1;
    }

    @Override
    public boolean isEndlessEnabled() {
        return hasMore;
    }

    @Override
    public ContentLoader createLoader() {
        return new CountedSearchTask(MusicApp.appContext, this);
    }

    public static class CountedSearchTask extends AbstractDataLoader {
        public CountedSearchEngine engine;

        public CountedSearchTask(Context context,
                                 CountedSearchEngine engine) {
            super(context, engine);
            this.engine = engine;
        }

        @Override
        public Object parseQuery(String query) {
            List<SongInfo> songInfos = LyricsApi.fetchSongs(query, engine.pageIndex);

            if (songInfos != null && songInfos.size() == 40) {
                engine.pageIndex++;
                engine.hasMore = true;
            } else {
                engine.hasMore = false;
            }

            return songInfos;
        }
    }
}
