package app.core;

import musicbox.util.StringDecoder;
import app.helper.AppUtils;
import app.model.SuggestionResponse;
import app.net.http.JsonResponse;
import app.net.http.RequestExecutor;
import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteLookup {

    public static String apiUrl = "";
    public static String sessionId = "";
    public static String lastUrl;
    public static final String tag = StringDecoder.decode("");

    // Requests the given url and returns a string field of the JSON object answer
    public static String fetchSongUrl(String url) {
        try {
            RequestExecutor.RequestBuilder builder = new RequestExecutor.RequestBuilder<>(url);
            builder.tag = SuggestionResponse.class.getName();
            builder.httpClient = AppUtils.getHttpClient();

            RequestExecutor requestExecutor = new RequestExecutor<>(builder);
            JsonResponse response = requestExecutor.requestJson();

            if (response.isSuccessful()) {
                JSONObject jsonObject = (JSONObject) response.body;
                String key = StringDecoder.decode("");
                return jsonObject.getString(key);
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return "";
    }

    // Queries the api, builds a follow-up url from the first result and resolves it via fetchSongUrl
    public static String fetchSearchResult(String query) {
        try {
            RequestExecutor.RequestBuilder builder = new RequestExecutor.RequestBuilder<>(apiUrl);

            builder.tag = RemoteLookup.class.getName();

            builder.addParam(StringDecoder.decode(""), sessionId);

            builder.httpClient = AppUtils.getHttpClient();

            builder.addParam(StringDecoder.decode(""), query);

            RequestExecutor requestExecutor = new RequestExecutor<>(builder);
            JsonResponse response = requestExecutor.requestJson();

            if (response.isSuccessful()) {
                JSONArray jsonArray = (JSONArray) response.body;
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject first = jsonArray.getJSONObject(0);
                    if (first.has(StringDecoder.decode("")) && first.optJSONObject(StringDecoder.decode("")) != null) {
                        JSONObject jObj = first.getJSONObject(StringDecoder.decode(""));
                        if (jObj.has(StringDecoder.decode("")) && jObj.optJSONArray(StringDecoder.decode("")) != null) {
                            JSONArray artArr = jObj.getJSONArray(StringDecoder.decode(""));
                            JSONObject artObj = artArr.getJSONObject(0);
                            String url = artObj.getString(StringDecoder.decode("")) + StringDecoder.decode("") + sessionId;

                            String labeledUrl = StringDecoder.decode("") + url;

                            return fetchSongUrl(url);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return null;
    }
}
