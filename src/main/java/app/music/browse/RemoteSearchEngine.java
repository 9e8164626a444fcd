package app.music.browse;

import android.content.Context;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import musicbox.util.StringDecoder;
import app.core.ApiKeys;
import app.helper.AppUtils;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;

public class RemoteSearchEngine extends BaseSearchFragment {
    public int pageIndex = 1;

    public volatile boolean hasMore = false;

    private static final String TAG = StringDecoder.decode("");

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
        return new RemoteSearchTask(MusicApp.appContext, this);
    }

    public static class RemoteSearchTask extends AbstractDataLoader {
        public RemoteSearchEngine engine;

        public RemoteSearchTask(Context context,
                                RemoteSearchEngine engine) {
            super(context, engine);
            this.engine = engine;
        }

        @Override
        public Object parseQuery(String query) {
            int pageNumber = engine.pageIndex;
            int limit = 50;
            List<SongInfo> songInfos = null;
            try {
                if (!AppUtils.hasProxySet()) {
                    String url = StringDecoder.decode("");
                    url = ApiKeys.apiKey + url;
                    RequestExecutor.RequestBuilder builder = new RequestExecutor.RequestBuilder(url);
                    builder.tag = ApiKeys.class.getName();
                    builder.addParam(StringDecoder.decode(""),query);
                    builder.addParam(StringDecoder.decode(""),query);
                    builder.addParam("page", String.valueOf(pageNumber));

                    JsonResponse response = new RequestExecutor(builder).requestJson();

                    if (response.isSuccessful()) {
                        JSONObject jsonObject = (JSONObject) response.body;
                        JSONArray array = jsonObject.getJSONObject(StringDecoder.decode(""))
                                .getJSONObject(StringDecoder.decode(""))
                                .getJSONArray(StringDecoder.decode(""));

                        List<SongInfo> parsed = new ArrayList<>();
                        for (int i=0; i<array.length(); i++){
                            JSONObject json = array.getJSONObject(i);
                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongName(json.getString(StringDecoder.decode("")));
                            songInfo.setSongCover(json.getString(StringDecoder.decode("")));
                            songInfo.setSongId(json.getString(StringDecoder.decode("")));
                            songInfo.setType(StringDecoder.decode(""));
                            songInfo.setArtist(json.getString(StringDecoder.decode("")));
                            songInfo.setAlbumName(json.getString(StringDecoder.decode("")));
                            parsed.add(songInfo);
                        }
                        songInfos = parsed;
                    }
                }
            }catch (Throwable e){
                e.getMessage();
            }
            if (songInfos != null && songInfos.size() == limit){
                engine.pageIndex++;
                engine.hasMore = true;
            }else{
                engine.hasMore = false;
            }
            return songInfos;
        }
    }
}
