package app.music.browse;

import android.content.Context;

import app.core.Config;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import musicbox.util.StringDecoder;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

public class HttpSearchEngine extends BaseSearchFragment {
    public int offset = 0;

    public boolean hasMore = false;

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
        return new HttpSearchTask(MusicApp.appContext, this);
    }

    public static class HttpSearchTask extends AbstractDataLoader {
        public HttpSearchEngine engine;

        public HttpSearchTask(Context context,
                              HttpSearchEngine engine) {
            super(context, engine);
            this.engine = engine;
        }

        @Override
        public Object parseQuery(String query) {
            List<SongInfo> songInfos = null;
            int offset=engine.offset;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Config.fallback+offset+ StringDecoder.decode("")
                        + URLEncoder.encode(String.valueOf(query), StandardCharsets.UTF_8.name()));
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestProperty(StringDecoder.decode(""),StringDecoder.decode(""));
                conn.setRequestProperty(StringDecoder.decode(""),StringDecoder.decode(""));
                conn.setRequestProperty(StringDecoder.decode(""),StringDecoder.decode(""));
                conn.connect();
                String contentEncoding = conn.getContentEncoding();
                StringBuffer strBuffer = new StringBuffer();
                // the header may be absent, in which case the body is read uncompressed
                if(StringDecoder.decode("").equals(contentEncoding)){
                    GZIPInputStream gzin = new GZIPInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(gzin));
                    String line;
                    while ((line = reader.readLine())!=null){
                        strBuffer.append(new String(line.getBytes(StringDecoder.decode(""))));
                    }
                    reader.close();
                }else{
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = reader.readLine())!=null){
                        strBuffer.append(new String(line.getBytes(StringDecoder.decode(""))));
                    }
                    reader.close();
                }
                JSONObject jsonObject = new JSONObject(strBuffer.toString());
                JSONArray array = jsonObject.getJSONArray(StringDecoder.decode(""));
                Long total = jsonObject.getLong(StringDecoder.decode(""));
                songInfos=new ArrayList<>();
                for (int i=0; i<array.length(); i++){
                    JSONObject json = array.getJSONObject(i);
                    SongInfo songInfo = new SongInfo();
                    songInfo.setType(StringDecoder.decode(""));
                    songInfo.setSongName(json.getString(StringDecoder.decode("")));
                    songInfo.setSongCover(json.getString(StringDecoder.decode("")));
                    songInfo.setArtist(json.getString(StringDecoder.decode("")));
                    songInfo.setSongId(String.valueOf(json.getLong(StringDecoder.decode(""))));
                    songInfos.add(songInfo);
                }
            } catch (Throwable e) {
                e.getMessage();
                songInfos = null;
            } finally {
                // also closes the response stream the reader was on
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (songInfos != null && songInfos.size() == 50) {
                engine.offset= engine.offset + 50;
                engine.hasMore = true;
            } else {
                engine.hasMore = false;
            }
            return songInfos;
        }
    }
}
