package app.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hands a Glide bitmap to a BitmapCallback. On failure the error drawable is drawn into a bitmap
 * of its own size, 300 by 300 when it has none, and passed on as the fallback.
 */
public class ScaledBitmapTarget extends CustomTarget<Bitmap> {
    public final BitmapCallback callback;

    public ScaledBitmapTarget(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        callback.onBitmapReady(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Without an error drawable neither callback runs.
        if (errorDrawable == null) {
            return;
        }
        // Drawables with no intrinsic size, such as plain colours, report -1 and get 300 instead.
        int width = errorDrawable.getIntrinsicWidth() > 0 ? errorDrawable.getIntrinsicWidth() : 300;
        int height = errorDrawable.getIntrinsicHeight() > 0 ? errorDrawable.getIntrinsicHeight() : 300;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set first, or the drawable draws nothing. Here it fills the whole bitmap.
        errorDrawable.setBounds(0, 0, width, height);
        errorDrawable.draw(canvas);
        callback.onFallbackBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
