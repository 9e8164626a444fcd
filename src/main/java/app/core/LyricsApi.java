/*
 * Calls the search endpoint at searchUrl, and the url and lyric endpoints under baseUrl. All
 * requests go through RequestExecutor with the shared HTTP client. Search results are parsed with
 * SongApi.parseSongs and then retyped so their play url is looked up later by id. Each method
 * catches any Throwable: search gives null on failure, while the other two give an empty string.
 */
package app.core;

import app.helper.AppUtils;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;

import com.lzx.musiclibs.provider.SongInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * The kuwo service: song search by page, a song's play url and its lyric, by song id.
 */
public class LyricsApi {
    public static String searchUrl = "";
    public static String baseUrl = "";

    public static List<SongInfo> fetchSongs(String query, int page) {
        try {
            RequestExecutor.RequestBuilder<JSONObject> rb = new RequestExecutor.RequestBuilder<>(searchUrl);
            rb.tag = LyricsApi.class.getName();
            rb.httpClient = AppUtils.getHttpClient();
            rb.addParam("q", query);
            rb.addParam("page", String.valueOf(page));
            // A fixed page size of 40 results per request.
            rb.addParam("size", "40");
            JsonResponse<JSONObject> response = new RequestExecutor<>(rb).requestJson();
            // An unsuccessful response falls through to the null return, just as an exception
            // does.
            if (response.isSuccessful()) {
                List<SongInfo> songs = SongApi.parseSongs(response.body);
                for (SongInfo song : songs) {
                    // resolved again by MusicUtils.resolveSongUrl through getPlayUrl
                    song.setType("kuwo_music");
                }
                return songs;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    public static String getPlayUrl(String id) {
        try {
            RequestExecutor.RequestBuilder<JSONObject> rb = new RequestExecutor.RequestBuilder<>(baseUrl + "/url");
            rb.tag = LyricsApi.class.getName();
            rb.httpClient = AppUtils.getHttpClient();
            rb.addParam("id", id);
            JsonResponse<JSONObject> response = new RequestExecutor<>(rb).requestJson();
            if (response.isSuccessful()) {
                // optString gives "" when the body has no url field, the same value a failed
                // request returns.
                return response.body.optString("url");
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }

    public static String fetchLyric(String id) {
        try {
            RequestExecutor.RequestBuilder<String> rb = new RequestExecutor.RequestBuilder<>(baseUrl + "/lyric");
            rb.tag = LyricsApi.class.getName();
            rb.httpClient = AppUtils.getHttpClient();
            rb.addParam("id", id);
            // requestString keeps the body as raw text, so the lyric comes back exactly as the
            // server sent it.
            JsonResponse<String> response = new RequestExecutor<>(rb).requestString();
            if (response.isSuccessful()) {
                return response.body;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }
}
