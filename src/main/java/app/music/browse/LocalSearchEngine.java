package app.music.browse;

import android.content.Context;

import app.helper.AppUtils;

import com.pelnotra.downloadmp3.MusicApp;

import musicbox.util.StringDecoder;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

public class LocalSearchEngine extends BaseSearchFragment {
    private static final String TAG = StringDecoder.decode("");

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public ContentLoader createLoader() {
        return new LocalSearchTask(MusicApp.appContext, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean isEndlessEnabled() {
        return false;
    }

    public static class LocalSearchTask extends AbstractDataLoader {
        public LocalSearchEngine engine;

        public LocalSearchTask(Context context,
                               LocalSearchEngine engine) {
            super(context, engine);
            this.engine = engine;
        }

        @Override
        public Object parseQuery(String query) {
            return AppUtils.searchSongs(engine.query);
        }
    }
}
