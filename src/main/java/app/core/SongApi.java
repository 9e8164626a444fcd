/*
 * Builds requests against baseUrl for song search and for top songs, and turns the JSON answer
 * into SongInfo lists. Both builders hand off to request, which attaches the shared HTTP client
 * and parses a successful body. parseSongs does the item-by-item mapping and is also used by
 * LyricsApi.
 */
package app.core;

import android.text.TextUtils;

import app.helper.AppUtils;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;

import com.lzx.musiclibs.provider.SongInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The song service: search and top songs, both answered as {"songs":[{id, title, artist, album,
 * cover, url, type}]}, the shape of the bundled topsong.json too.
 */
public class SongApi {
    public static String baseUrl = "";

    /**
     * Paged by offset with a limit of 50, so the following page starts at offset plus 50.
     */
    public static List<SongInfo> searchSongs(String query, int offset) {
        RequestExecutor.RequestBuilder<JSONObject> rb = new RequestExecutor.RequestBuilder<>(baseUrl + "/songs/search");
        rb.tag = SongApi.class.getName();
        rb.addParam("q", query);
        rb.addParam("offset", String.valueOf(offset));
        rb.addParam("limit", "50");
        return request(rb);
    }

    public static List<SongInfo> fetchRecommendations(int page) {
        RequestExecutor.RequestBuilder<JSONObject> rb = new RequestExecutor.RequestBuilder<>(baseUrl + "/songs/top");
        rb.tag = SongApi.class.getName();
        rb.addParam("page", String.valueOf(page));
        return request(rb);
    }

    /**
     * Returns null, not an empty list, on any exception or unsuccessful status, so callers must
     * check for null.
     */
    public static List<SongInfo> request(RequestExecutor.RequestBuilder<JSONObject> rb) {
        try {
            rb.httpClient = AppUtils.getHttpClient();
            JsonResponse<JSONObject> response = new RequestExecutor<>(rb).requestJson();
            if (response.isSuccessful()) {
                return parseSongs(response.body);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Throws when "songs", or an item's id or title, is missing. The optional fields become ""
     * when absent.
     */
    public static List<SongInfo> parseSongs(JSONObject json) throws Exception {
        JSONArray array = json.getJSONArray("songs");
        List<SongInfo> songs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            SongInfo song = new SongInfo();
            song.setSongId(item.getString("id"));
            song.setSongName(item.getString("title"));
            song.setArtist(item.optString("artist"));
            song.setAlbumName(item.optString("album"));
            song.setSongCover(item.optString("cover"));
            song.setType(item.optString("type"));
            String url = item.optString("url");
            // Without a url, both the play and download urls stay unset on the SongInfo.
            if (!TextUtils.isEmpty(url)) {
                song.setSongUrl(url);
                song.setDownloadUrl(url);
            }
            songs.add(song);
        }
        return songs;
    }
}
