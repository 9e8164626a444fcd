/*
 * Keeps two rotations of promoted apps, a general list and an interstitial subset, refilled from a
 * JSON feed. loadAds fetches requestUrl, filters entries by install state, time window and SIM
 * country, and rebuilds both lists. nextAd and nextInterstitialAd then hand out entries
 * round-robin with separate indices. createAdView builds a native card from nextAd, and both its
 * clicks go through onAdClick. context and requestUrl are shared static state and must be set
 * before loading, building views or handling clicks.
 */
package com.facebook.adds.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.bumptech.glide.Glide;

import com.facebook.adds.R;

import com.facebook.android.util.RecomUtils;

import okhttp3.Call;
import okhttp3.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
 
        /**
         * An entry flagged as interstitial is added to both lists, so the same AdInfo object can
         * be served by either rotation.
         */
        public static volatile ArrayList<AdInfo> adList = new ArrayList<>();
        public static volatile ArrayList<AdInfo> interstitialList = new ArrayList<>();
        /**
         * The counters are never reset. They are reduced modulo the current list size on each
         * read, so they stay usable when a reload changes the list length.
         */
        public static volatile int adIndex = 0;
        public static volatile int interstitialIndex = 0;
        public static String requestUrl = "";
        public static Context context=null;
        
        /**
         * Compares hours and minutes only. The current time is formatted to HH:mm and parsed back,
         * so all three values fall on the same base day and seconds are dropped. Both ends are
         * exclusive, so at exactly 19:00 a 19:00 start returns false. With lenient parsing, 24:00
         * rolls to 00:00 of the next day, so 20:30 falls inside 19:00 to 24:00. A start later than
         * the end never matches, and an unparsable string returns false.
         */
        public static boolean isWithinTimeRange(String start, String end){
                try {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String currentTime = sdf.format(new Date());
                        Date currentDate = sdf.parse(currentTime);
                        Date dateStart = sdf.parse(start);
                        Date dateEnd = sdf.parse(end);
                        Calendar now = Calendar.getInstance();
                        now.setTime( currentDate);
                        Calendar startTime = Calendar.getInstance();
                        startTime.setTime( dateStart);
                        Calendar endTime = Calendar.getInstance();
                        endTime.setTime( dateEnd);

                        if(now.before(endTime) && now.after(startTime))
                                return true;
                } catch (Throwable e) {
                        e.getMessage();
                        return false;
                }
                return false;
        }
        
        /**
         * Round-robins through adList by using adIndex modulo its size. When the current entry's app
         * is installed, that entry is removed and the entry now at the same index is returned
         * without advancing. Returns null when the list is empty or on any error, including the
         * list becoming empty after the removal.
         */
        public synchronized static AdInfo nextAd() {
                if (adList.size() == 0) {
                        return null;
                }
                try {
                        // Example: with three entries and adIndex 5, 5 % 3 picks the third entry.
                        // If its app is installed, that entry is removed and 5 % 2 picks the
                        // second entry, while adIndex stays 5.
                        AdInfo info = AdManager.adList.get(adIndex % adList.size());
						
                        if (AppUtils.isPackageInstalled(info.packageName)) {
                                AdManager.adList.remove(info);
                                return AdManager.adList.get(adIndex % adList.size());
                        }
                        adIndex++;
                        return info;
                } catch (Throwable e) {
                        e.printStackTrace();
                }
                return null;
        }
        
        /**
         * Works like nextAd, but over interstitialList with its own index, so serving
         * interstitials does not shift the general rotation. An entry removed here because its app
         * is installed stays in adList. Returns null on an empty list or on any error.
         */
        public synchronized static AdInfo nextInterstitialAd() {
                if (interstitialList.size() == 0) {
                        return null;
                }
                try {
                        AdInfo info = interstitialList.get(interstitialIndex % interstitialList.size());
                        if (AppUtils.isPackageInstalled(info.packageName)) {
                                interstitialList.remove(info);
                                return interstitialList.get(interstitialIndex % interstitialList.size());
                        }
                        interstitialIndex++;
                        return info;
                } catch (Throwable e) {
                        e.printStackTrace();
                }
                return null;
        }
        
        /**
         * Fetches outside the class lock, so the synchronized readers never wait on the network,
         * and holds it while the lists are refilled, so two loads never interleave. Both lists are
         * cleared only after the response has parsed into a "list" array; a failed request leaves
         * the previous ads in place.
         */
        public static void loadAds() throws Throwable {
                Request.Builder builder = new Request.Builder();
                builder.url(AdManager.requestUrl);
                Request request = builder.build();
                Call call = RecomUtils.getHttpClient().newCall(request);
                // This is a blocking network call, so it must run off the main thread, where
                // Android rejects network use.
                String resp = call.execute().body().string();
                JSONObject obj = new JSONObject(resp);
                JSONArray array = obj.getJSONArray("list");
                synchronized (AdManager.class) {
                        // The lists are cleared before the loop. A JSON error inside the loop
                        // therefore ends the load with only the entries accepted before it.
                        AdManager.adList.clear();
                        interstitialList.clear();

                        for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                AdInfo info = new AdInfo();
                                String pkgName = item.getString("package_name");
                                // Entries for this app's own package, or entries whose app is
                                // installed, are never added.
                                if (context.getPackageName().equals(pkgName) || AppUtils.isPackageInstalled(pkgName)) {
                                        continue;
                                }
                                // description, icon_url and title are required, like package_name.
                                // gp_url, limit, interstitial and country are read only when
                                // present.
                                info.description = item.getString("description");
                                info.iconUrl = item.getString("icon_url");
                                info.packageName = pkgName;
                                info.title = item.getString("title");
                                if(item.has("gp_url")) {
                                        info.gpUrl = item.getString("gp_url");
                                }
                                // limit 2 always drops the entry. limit 1 keeps it only from just
                                // after 19:00 to midnight, or from just after 4:00 to before 8:00.
                                // Any other limit value has no effect.
                                if (item.has("limit")){
                                        int limit=item.getInt("limit");
                                        if (limit==2){
                                                continue;
                                        }
                                        if (limit==1){
                                                if (!(isWithinTimeRange("19:00","24:00")|| isWithinTimeRange("4:00","8:00"))){
                                                    continue;
                                                }
                                        }
                                }

                                // interstitial defaults to false, so an item stays out of the
                                // interstitial rotation unless it sets the flag.
                                boolean isInterstitial = false;
                                if (item.has("interstitial")){
                                        isInterstitial = item.getBoolean("interstitial");
                                }

                                if (item.has("country")) {
                                        info.country = item.getString("country");
                                }
                                boolean isAdd = true;
                                // Without a country the entry is kept. With one, it is kept only
                                // if the SIM country matches one of the underscore-separated
                                // codes. A missing or malformed SIM code, or any exception, drops
                                // the entry.
                                if (!TextUtils.isEmpty(info.country)) {
                                        String current = "";
                                        try {
                                                TelephonyManager manager = (TelephonyManager) context
                                                                .getSystemService(Context.TELEPHONY_SERVICE);
                                                String contryCode = manager.getSimCountryIso();
                                                // Only a two-letter SIM code is accepted. Anything
                                                // else leaves current empty, which drops the entry
                                                // below.
                                                if (contryCode != null && contryCode.length() == 2) {
                                                        current = contryCode.toUpperCase(Locale.ENGLISH);
                                                }
                                        } catch (Throwable thex) {
                                                thex.printStackTrace();
                                        }
                                        try {
                                                if (TextUtils.isEmpty(info.country) || TextUtils.isEmpty(current)) {
                                                        isAdd = false;
                                                } else {
                                                        String keyStr = info.country;
                                                        // The SIM code is upper-cased above and lower-cased
                                                        // again here, so the codes in country match only
                                                        // when written in lowercase. For example, country
                                                        // "us_in" with SIM code IN gives "in", which equals
                                                        // the second code.
                                                        String[] countries = keyStr.split("_");
                                                        isAdd = false;
                                                        if (countries.length > 0) {
                                                                for (String code : countries) {
                                                                        if (current.toLowerCase().equals(code)) {
                                                                                isAdd = true;
                                                                                break;
                                                                        }
                                                                }
                                                        }
                                                }
                                        } catch (Throwable thex) {
                                                thex.getMessage();
                                                isAdd = false;
                                        }
                                }

                                // Glide's preload fetches the icon ahead of display, so later
                                // views can show it from cache.
                                if (isAdd) {
                                        AdManager.adList.add(info);
                                        if (isInterstitial){
                                                interstitialList.add(info);
                                        }
                                        Glide.with(context).load(info.iconUrl).preload();
                                }
                        }
                }
        }
        
        /**
         * Builds a native card for the next general ad, and both the call-to-action and the whole
         * card open the ad through onAdClick. Returns null when there is no ad or any step fails.
         * Calling the synchronized nextAd here is allowed because Java class locks are reentrant.
         */
        public synchronized static View createAdView() {
                try {
                        final AdInfo info = nextAd();
                        if (info == null) {
                                return null;
                        }

                        // Inflated without a parent, so the caller must attach the view, and the
                        // root's XML layout parameters are not applied.
                        View adView = LayoutInflater.from(context).inflate(R.layout.ad_recom_item, null);
                        ImageView iconView = adView.findViewById(R.id.native_icon_image);
                        Glide.with(context).load(info.iconUrl).placeholder(R.drawable.ic_ad_fb_icon).into(iconView);
                        TextView nameText = adView.findViewById(R.id.native_title);
                        nameText.setText(info.title);
                        TextView descText = adView.findViewById(R.id.native_text);
                        descText.setText(info.description);
                        adView.findViewById(R.id.native_cta).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        onAdClick(info);
                                }
                        });
                        adView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        onAdClick(info);
                                }
                        });
                        return adView;
                } catch (Throwable e) {
                        e.printStackTrace();
                }
                return null;
        }

        /**
         * Opens gpUrl in a VIEW intent when it is present. If gpUrl is empty, or the intent fails
         * to start, it falls back to AppUtils.openMarket with the package name.
         */
        public static void onAdClick(AdInfo info) {
                // A null gpUrl takes the market path too, because TextUtils.isEmpty treats null as
                // empty. context must be set before this runs.
                if (TextUtils.isEmpty(info.gpUrl)) {
                        AppUtils.openMarket(info.packageName);
                } else {
                        try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(info.gpUrl));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                        }catch (Throwable e){
                                e.getMessage();
                                AppUtils.openMarket(info.packageName);
                        }
                }
        }
}
