package app.core;

import musicbox.util.StringDecoder;
import app.helper.AppUtils;
import app.model.SuggestionResponse;
import c.c.a.a_2;
import c.c.a.c_2;
import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteLookup {

    public static String apiUrl = "";
    public static String sessionId = "";
    public static String lastUrl;
    public static final String tag = StringDecoder.decode("");

    // Requests the given url and returns a string field of the JSON object answer
    public static String fetchSongUrl(String query) {
        try {
            a_2.f_2 builder = new a_2.f_2<>(query);
            builder.d = SuggestionResponse.class.getName();
            builder.n = AppUtils.getHttpClient();

            a_2 requestExecutor = new a_2<>(builder);
            c_2 response = requestExecutor.c();

            if (response.a()) {
                JSONObject jsonObject = (JSONObject) response.a;
                String key = StringDecoder.decode("");
                String imgURL = jsonObject.getString(key);

                return imgURL;
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return "";
    }

    // Queries the api, builds a follow-up url from the first result and resolves it via fetchSongUrl
    public static String fetchSearchResult(String query) {
        try {
            a_2.f_2 builder = new a_2.f_2<>(apiUrl);

            builder.d = RemoteLookup.class.getName();

            builder.b(StringDecoder.decode(""), sessionId);

            builder.n = AppUtils.getHttpClient();

            builder.b(StringDecoder.decode(""), query);

            a_2 requestExecutor = new a_2<>(builder);
            c_2 response = requestExecutor.b();

            if (response.a()) {
                JSONArray jsonArray = (JSONArray) response.a;
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject j = jsonArray.getJSONObject(0);
                    if (j.has(StringDecoder.decode("")) && j.optJSONObject(StringDecoder.decode("")) != null) {
                        JSONObject jObj = j.getJSONObject(StringDecoder.decode(""));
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
