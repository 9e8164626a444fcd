package app.music.browse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import musicbox.util.StringDecoder;
import app.helper.ContentLoader;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        return StringDecoder.decode("").hashCode();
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

                String url = StringDecoder.decode("") + fragment.page + StringDecoder.decode("") + URLEncoder.encode(fragment.query, StandardCharsets.UTF_8.name());
                RequestExecutor.RequestBuilder b = new RequestExecutor.RequestBuilder<>(url);
                b.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                b.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                b.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                RequestExecutor request = new RequestExecutor<>(b);
                JsonResponse resp = request.requestJson();

                if (resp.isSuccessful()) {
                    // Read results
                    JSONObject data = ((JSONObject) resp.body).getJSONObject(StringDecoder.decode(""));
                    long total = data.getLong(StringDecoder.decode(""));
                    JSONArray songArray = data.getJSONArray(StringDecoder.decode(""));
                    songs = new ArrayList<SongInfo>();
                    for (int index = 0; index < songArray.length(); index++) {
                        SongInfo song = new SongInfo();
                        JSONObject item = songArray.getJSONObject(index);

                        song.setSongName(item.getString(StringDecoder.decode("")));
                        song.setSongId(String.valueOf(item.getLong(StringDecoder.decode(""))));
                        song.setAlbumName(item.getString(StringDecoder.decode("")));
                        song.setSongCover(item.getString(StringDecoder.decode("")));
                        song.setArtist(item.getString(StringDecoder.decode("")));
                        song.setSongUrl(item.getString(StringDecoder.decode("")));
                        song.setDownloadUrl(item.getString(StringDecoder.decode("")));
                        song.setType(StringDecoder.decode(""));

                        if (!TextUtils.isEmpty(song.getDownloadUrl())) {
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
                PagedSongFragment.setLoading(fragment,false);
            }
            return result;
        }
    }
}
