package app.music.browse;

import android.content.Context;
import android.util.Log;

import musicbox.util.StringDecoder;
import app.core.SongSearch;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

import com.pelnotra.downloadmp3.MusicApp;

public class SongSearchFragment extends BaseSearchFragment {

    @Override
    public int getLoaderId() {
        // The id comes from hashing a decoded string, so it is the same for every instance.
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void showLoading() {
        // Dropping the session also turns endless paging off until a new search sets one.
        SongSearch.searchSession = null;
    }

    @Override
    public boolean isEndlessEnabled() {
        // Paging continues only while a session is held.
        return SongSearch.searchSession != null;
    }

    @Override
    public ContentLoader createLoader() {
        return new SongSearchLoader(MusicApp.appContext,this);
    }

    public static class SongSearchLoader extends AbstractDataLoader {


        public SongSearchLoader(Context context,SongSearchFragment fragment) {
            super(context,fragment);
        }

        @Override
        public Object parseQuery(String query) {
            Object result = null;
            try {
                result = SongSearch.searchSongs(query);
            } catch (Throwable e) {
                e.getMessage();
                String tag = StringDecoder.decode("");
                String message = StringDecoder.decode("") + e.getMessage();
                Log.w(tag, message);
            }
            return result;
        }
    }

}
