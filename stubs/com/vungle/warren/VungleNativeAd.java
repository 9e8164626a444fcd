// Stand-in for the Vungle ad SDK (not served): a native ad; the stand-in never makes one.
package com.vungle.warren;

import android.view.View;

public interface VungleNativeAd {
    View renderNativeView();

    void finishDisplayingAd();
}
