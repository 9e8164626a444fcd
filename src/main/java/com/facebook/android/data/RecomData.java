package com.facebook.android.data;

import com.facebook.android.bean.FBRecom;

import java.io.Serializable;
import java.util.ArrayList;

import app.helper.AppUtils;

public class RecomData implements Serializable {
    /**
     * The constructor leaves this null until a caller assigns it.
     */
    public ArrayList<FBRecom> list;

    public RecomData() {
    }

    public void setList(ArrayList<FBRecom> list) {
        this.list = list;
    }

    /**
     * The app to promote next: of those neither installed nor clicked, the one handled longest
     * ago (AppUtils.record); null when there is none.
     */
    public FBRecom next() {
        FBRecom next = null;
        if (list == null) {
            return null;
        }
        for (FBRecom recom : list) {
            if (AppUtils.isPackageInstalled(recom.package_name)
                    || AppUtils.recommendPrefs.getBoolean("clicked_" + recom.package_name, false)) {
                continue;
            }
            if (next == null || AppUtils.recommendPrefs.getLong(recom.package_name, 0)
                    < AppUtils.recommendPrefs.getLong(next.package_name, 0)) {
                next = recom;
            }
        }
        return next;
    }

    /** The app was tapped: it is not promoted again. */
    public void markClicked(FBRecom recom) {
        AppUtils.recommendPrefs.edit().putBoolean("clicked_" + recom.package_name, true).apply();
    }
}
