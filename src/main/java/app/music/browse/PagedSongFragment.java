package app.music.browse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import musicbox.util.StringDecoder;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagedSongFragment extends BaseSearchFragment{

    public volatile boolean loading;
    public int page;

    static {
        StringDecoder.decode("");
    }

    public PagedSongFragment() {
        super();
        this.loading = false;
        this.page = 1;
    }

    public static boolean setLoading(PagedSongFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public int getLoaderId() {
        String LOADER_ID = StringDecoder.decode("");
        return LOADER_ID.hashCode();
    }

    @Override
    public void showLoading() {
        this.page = 1;
    }

    @Override
    public boolean isEndlessEnabled() {
        return this.loading;
    }

    @Override
    public ContentLoader createLoader() {
        return new PagedSongLoader(MusicApp.appContext,this);
    }

    public static class PagedSongLoader extends AbstractDataLoader {

        public PagedSongFragment fragment;

        public PagedSongLoader(final Context context,PagedSongFragment fragment) {
            super(context,fragment);
            this.fragment = fragment;
        }

        @Override
        public Object parseQuery(final String query) {

            Object result = null;
            List<SongInfo> songs = null;
            try {

                String url = StringDecoder.decode("") + fragment.page + StringDecoder.decode("") + fragment.query;
                c.c.a.a_2.f_2 b = new c.c.a.a_2.f_2<>(url);
                b.a(StringDecoder.decode(""), StringDecoder.decode(""));
                b.a(StringDecoder.decode(""), StringDecoder.decode(""));
                b.a(StringDecoder.decode(""), StringDecoder.decode(""));
                c.c.a.a_2 request = new c.c.a.a_2<>(b);
                c.c.a.c_2 resp = request.c();

                if (resp.a()) {
                    // Read results
                    JSONObject data = ((JSONObject) resp.a).getJSONObject(StringDecoder.decode(""));
                    long total = data.getLong(StringDecoder.decode(""));
                    JSONArray songArray = data.getJSONArray(StringDecoder.decode(""));
                    songs = new ArrayList<SongInfo>();
                    for (int index = 0; index < songArray.length(); index++) {
                        SongInfo song = new SongInfo();
                        JSONObject item = songArray.getJSONObject(index);

                        song.l(item.getString(StringDecoder.decode("")));
                        song.k(String.valueOf(item.getLong(StringDecoder.decode(""))));
                        song.c(item.getString(StringDecoder.decode("")));
                        song.j(item.getString(StringDecoder.decode("")));
                        song.d(item.getString(StringDecoder.decode("")));
                        song.m(item.getString(StringDecoder.decode("")));
                        song.g(item.getString(StringDecoder.decode("")));
                        song.n(StringDecoder.decode(""));

                        if (!TextUtils.isEmpty(song.j())) {
                            songs.add(song);
                        }

                    }

                    result = songs;

                    String tag = StringDecoder.decode("");
                    String message = StringDecoder.decode("") + fragment.page + StringDecoder.decode("") + fragment.loading;

                    if (fragment.page*50 < total) {
                        PagedSongFragment.setLoading(fragment,true);
                        fragment.page = fragment.page + 1;

                    } else {
                        PagedSongFragment.setLoading(fragment,false);
                    }

                }
            } catch (Throwable e) {
                e.getMessage();
            }
            return result;
        }
    }
}
