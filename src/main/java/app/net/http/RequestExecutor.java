/*
 * Builds a GET from a RequestBuilder's URL, headers and tag, runs it on the calling thread, and
 * returns a JsonResponse holding the status code and either parsed JSON or the raw text; both
 * request methods share fetch.
 */
package app.net.http;

import com.facebook.android.util.RecomUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A synchronous GET over OkHttp, answered as JSON or as text.
 */
public class RequestExecutor<T> {
    public final RequestBuilder<T> builder;

    public RequestExecutor(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public static class RequestBuilder<T> {
        public String url;
        /** The key RequestCanceller cancels by. */
        public Object tag;
        public OkHttpClient httpClient;
        public final Headers.Builder headers = new Headers.Builder();

        public RequestBuilder(String url) {
            this.url = url;
        }

        public void addHeader(String name, String value) {
            headers.add(name, value);
        }

        /** Adds one raw "Name: value" line. */
        public void addHeaderPart(String line) {
            headers.add(line);
        }

        public void addParam(String name, String value) {
            try {
                url = url + (url.contains("?") ? "&" : "?") + URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
            } catch (IOException e) {
                // The checked encoding error is rethrown unchecked so callers of addParam need not
                // catch it.
                throw new IllegalArgumentException(e);
            }
        }
    }

    public String fetch(JsonResponse<T> response) throws IOException {
        // A builder without its own client falls back to the shared RecomUtils client.
        OkHttpClient client = builder.httpClient != null ? builder.httpClient : RecomUtils.getHttpClient();
        Request request = new Request.Builder().url(builder.url).headers(builder.headers.build()).tag(builder.tag).build();
        // try-with-resources closes the response; the body is read into a string first, so nothing
        // afterwards needs the connection.
        try (Response answer = client.newCall(request).execute()) {
            response.code = answer.code();
            return answer.body().string();
        }
    }

    /** body is a JSONObject, or a JSONArray when the text starts with '['. */
    @SuppressWarnings("unchecked")
    public JsonResponse<T> requestJson() throws IOException, JSONException {
        JsonResponse<T> response = new JsonResponse<>();
        // Surrounding whitespace is trimmed so a body like " [1,2]" is still taken as an array.
        String text = fetch(response).trim();
        response.body = (T) (text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
        return response;
    }

    @SuppressWarnings("unchecked")
    public JsonResponse<T> requestString() throws IOException {
        JsonResponse<T> response = new JsonResponse<>();
        response.body = (T) fetch(response);
        return response;
    }
}
