package app.core;

import android.text.TextUtils;

import com.lzx.musiclibs.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;

import musicbox.util.StringDecoder;
import app.helper.AppUtils;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricApi {

    public static final String baseUrl = StringDecoder.decode("");

    public static String searchUrl = "";
    public static String lyricUrl = "";

    public static String fetchLyric(String hash) {
        try {
            RequestExecutor.RequestBuilder rb = new RequestExecutor.RequestBuilder<>(baseUrl + hash);
            rb.addHeader(StringDecoder.decode(""), StringDecoder.decode("") + hash);
            rb.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            RequestExecutor re = new RequestExecutor<>(rb);

            JsonResponse response = re.requestString();
            if (response.isSuccessful()) {
                return (String) response.body;
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return "";
    }

    public static List<SongInfo> searchSongs(String keyword, int page) {
        try {
            RequestExecutor.RequestBuilder rb = new RequestExecutor.RequestBuilder<>(searchUrl);
            rb.tag = LyricApi.class.getName();
            rb.addParam(StringDecoder.decode(""), String.valueOf(page));
            rb.httpClient = AppUtils.getHttpClient();
            rb.addParam(StringDecoder.decode(""), keyword);
            rb.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            rb.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            RequestExecutor re = new RequestExecutor<>(rb);
            JsonResponse response = re.requestJson();

            String key1 = StringDecoder.decode("");
            String key2 = StringDecoder.decode("");
            if (response.isSuccessful()) {
                JSONObject result = (JSONObject) response.body;
                JSONObject jsonObject = result.getJSONObject(key1);
                JSONArray jsonArray = jsonObject.getJSONArray(key2);
                List<SongInfo> songInfoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject songInfo_json = jsonArray.getJSONObject(i);
                    SongInfo song = new SongInfo();
                    song.setType(StringDecoder.decode(""));
                    song.setSongName(songInfo_json.getString(StringDecoder.decode("")));
                    String songId = songInfo_json.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(songId)) {
                        song.setSongId(songId);
                        song.setAlbumName(songInfo_json.getString(StringDecoder.decode("")));
                        song.setArtist(songInfo_json.getString(StringDecoder.decode("")));

                        songInfoList.add(song);
                    }
                }
                return songInfoList;
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return null;
    }

    public static String fetchPlayUrl(SongInfo songInfo) {
        try {
            RequestExecutor.RequestBuilder rb = new RequestExecutor.RequestBuilder<>(lyricUrl + songInfo.getSongId() + StringDecoder.decode("") + AppUtils.md5Hex(songInfo.getSongId()) + StringDecoder.decode(""));
            rb.tag = LyricApi.class.getName();
            rb.httpClient = AppUtils.getHttpClient();
            RequestExecutor re = new RequestExecutor<>(rb);
            JsonResponse response = re.requestJson();
            if (response.isSuccessful()) {
                JSONObject result = (JSONObject) response.body;
                if (result.has(StringDecoder.decode(""))) {
                    songInfo.setSongCover(result.getString(StringDecoder.decode("")).replace(StringDecoder.decode(""), ""));
                }
                return result.getJSONArray(StringDecoder.decode("")).getString(0);
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return "";
    }
}
