// Stand-in for the Vungle ad SDK (not served): init reports success; no ad is ever delivered.
package com.vungle.warren;

import android.content.Context;

public class Vungle {
    public static void init(String appId, Context context, InitCallback callback) {
        callback.onSuccess();
    }
}
