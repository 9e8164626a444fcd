/*
 * Fetches the promotion list with a blocking OkHttp call on the shared client and turns each JSON
 * entry into an FBRecom inside a fresh RecomData. Every failure ends in null: network errors, a
 * bad or empty url, a missing "list", or a bad entry. Callers must treat null as "no data".
 */
package com.facebook.android;

import com.facebook.android.bean.FBRecom;
import com.facebook.android.data.RecomData;
import com.facebook.android.util.RecomUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the cross-promotion list from its url, which Bootstrap sets: {"list":[{icon_url, title,
 * description, package_name, weight}]}.
 */
public class AdDataLoader {
    public static String url = "";

    public static RecomData loadRecomData() {
        try (Response response = RecomUtils.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JSONArray array = new JSONObject(response.body().string()).getJSONArray("list");
            ArrayList<FBRecom> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getString throws when a field is absent, which drops the whole list. Only weight
                // is optional and defaults to 0 through optInt.
                list.add(new FBRecom(item.getString("icon_url"), item.getString("title"), item.getString("description"),
                        item.getString("package_name"), item.optInt("weight")));
            }
            RecomData data = new RecomData();
            data.setList(list);
            return data;
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }
}
