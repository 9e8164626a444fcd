// Stand-in for the player library's image loader hook.
package com.musiclib.player.image;

import android.content.Context;

public interface ImageLoaderStrategy {
    void loadImage(Context context, String url, ImageLoaderCallback callback);
}
