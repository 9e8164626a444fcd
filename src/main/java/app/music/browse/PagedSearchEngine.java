package app.music.browse;

import android.content.Context;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.List;

import musicbox.util.StringDecoder;
import app.core.LyricApi;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

public class PagedSearchEngine extends BaseSearchFragment {
    public boolean hasMore = false;

    public int pageIndex = 1;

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
        return new PagedSearchTask(MusicApp.appContext, this);
    }

    public static class PagedSearchTask extends AbstractDataLoader {
        public PagedSearchEngine engine;

        public PagedSearchTask(Context context,
                               PagedSearchEngine engine) {
            super(context, engine);
            this.engine = engine;
        }

        @Override
        public Object parseQuery(String query) {
            List<SongInfo> songInfos = LyricApi.searchSongs(query, engine.pageIndex);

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
