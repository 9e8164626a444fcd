package app.helper;

import android.graphics.Bitmap;

/**
 * Receives a loaded image, or a bitmap drawn from the error drawable when loading fails.
 */
public interface BitmapCallback {
    /**
     * Called with the bitmap exactly as the image loader delivered it.
     */
    void onBitmapReady(Bitmap bitmap);

    /**
     * Called only when a load failed and an error drawable was set.
     */
    void onFallbackBitmap(Bitmap bitmap);
}
