package com.facebook.android;

import android.app.Activity;
import android.content.Context;

import com.facebook.android.activity.FBRecomDialogActivity;
import com.facebook.android.bean.FBRecom;
import com.facebook.android.data.RecomData;
import com.facebook.android.util.RecomUtils;

import app.core.FlagStore;
import app.helper.AppUtils;

/**
 * Holds the cross-promotion state: the app context, the native-ad source and the recommendations.
 */
public class AppManager {
    public static Context context;
    public static AppManager instance;
    public AdData adLoader;
    /** The main screen, which shows the floating recommend icon. */
    public Activity activity;
    /**
     * Volatile because RecomPreloader swaps the list from a worker thread while the main thread
     * reads it.
     */
    public volatile RecomData recomData = new RecomData();

    /** Told when a promoted app is tapped; by default it is marked as clicked. */
    public RecommendListener listener = new RecommendListener() {
        @Override
        public void onRecommendClick(FBRecom recom) {
            recomData.markClicked(recom);
        }
    };

    public interface RecommendListener {
        void onRecommendClick(FBRecom recom);
    }

    /**
     * Synchronized so the worker thread and the main thread share one instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** Called as the main screen opens: loads the recommendations when none are left. */
    public void init(Activity activity) {
        // Kept so the icon can be shown on this screen once a reload arrives.
        this.activity = activity;
        // The icon attempt after it uses the current list; a finished reload tries again.
        refresh();
        showSmallRecommend();
    }

    /** Puts the floating recommend icon on the main screen when the flags are on and an app is left to promote. */
    public void showSmallRecommend() {
        // An empty list gives null here, and then no icon is shown.
        FBRecom recom = recomData.next();
        if (activity != null && !activity.isFinishing() && recom != null && FlagStore.getInstance().isAnyEnabled()) {
            SmallRecommend.create(activity).bind(recom).show();
        }
    }

    /** After a recommendation was shown or handled: reloads the list when nothing is left to show. */
    public void refresh() {
        // Loading runs on the shared executor, never on the calling thread.
        if (recomData.next() == null) {
            RecomUtils.executor.execute(new RecomPreloader());
        }
    }

    /** The toolbar's recommend icon, which changes each time it is tapped. */
    public int getRecommendIcon() {
        return RecomUtils.getRecommendIcon();
    }

    /** Opens the recommendation dialog, which loads one itself when none is ready. */
    public void showRecommend(Activity activity) {
        // Counts dialog openings under "iconcount" in the recommend preferences.
        AppUtils.recommendPrefs.edit().putInt("iconcount", AppUtils.recommendPrefs.getInt("iconcount", 0) + 1).apply();
        FBRecomDialogActivity.start(activity, recomData.next());
    }
}
