package app.music.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.helper.AppUtils;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import musicbox.util.StringDecoder;
import app.core.SongApi;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

public class MixedSearchEngine extends BaseSearchFragment {
    public volatile boolean hasMore = false;

    public boolean startLoading = false;

    public int offset = 0;

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void showLoading() {
        offset = 0;
    }

    @Override
    public boolean isEndlessEnabled() {
        return hasMore;
    }

    @Override
    public ContentLoader createLoader() {
        return new MixedSearchTask(MusicApp.appContext, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(StringDecoder.decode(""), offset);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            offset = savedInstanceState.getInt(StringDecoder.decode(""), 0);
        }

        String TAG = StringDecoder.decode("");
        String msg = StringDecoder.decode("") + startLoading;

        if (startLoading) {
            loadData();
        }
    }

    public static class MixedSearchTask extends AbstractDataLoader {
        public MixedSearchEngine engine;

        public MixedSearchTask(Context context,
                               MixedSearchEngine engine) {
            super(context, engine);
            this.engine = engine;
        }

        @Override
        public Object parseQuery(String query) {
            List<SongInfo> songInfos = new ArrayList<>();

            List<SongInfo> list = SongApi.searchSongs(engine.query, engine.offset);

            if (list != null && list.size() > 0) {
                Collections.shuffle(list);
                songInfos.addAll(list);
                engine.offset = engine.offset + 50;
                if (list.size() == 50) {
                    engine.hasMore = true;
                } else {
                    engine.hasMore = false;
                }
            } else {
                List<SongInfo> allSongs = AppUtils.searchSongs(engine.query);
                if (allSongs != null && allSongs.size() > 0) {
                    Collections.shuffle(allSongs);
                    songInfos.addAll(allSongs);
                }
                engine.hasMore = false;
            }
            return songInfos;
        }
    }
}
