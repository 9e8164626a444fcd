package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Blurs a bitmap off the main thread and shows the result in an ImageView. The bitmap is first
 * shrunk to a quarter of its size, then box-blurred along rows and columns with the given radius.
 */
public class BlurTask extends AsyncTask<Drawable, Void, Bitmap> {
    public final Context context;
    public final int radius;
    public final Bitmap source;
    public final ImageView target;

    public BlurTask(Context context, int radius, Bitmap source, ImageView target) {
        this.context = context;
        this.radius = radius;
        this.source = source;
        this.target = target;
    }

    @Override
    public Bitmap doInBackground(Drawable... drawables) {
        // A quarter of each side, never below 1 px. A 1000x600 source blurs at 250x150, and a 3 px
        // wide one at 1 px wide.
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // The two arrays take turns as input and output for the two passes.
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows go from pixels into buffer, then columns go from buffer back into pixels, so pixels
        // holds the result.
        boxBlur(pixels, buffer, width, height, true);
        boxBlur(buffer, pixels, width, height, false);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    @Override
    public void onPostExecute(Bitmap blurred) {
        // Runs on the main thread, so the view is touched there only.
        target.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
    }

    // Each pixel becomes the mean of the 2 * radius + 1 pixels around it on its row (or column),
    // with the border pixel repeated past the edge. A running sum keeps each line linear in time.
    public final void boxBlur(int[] in, int[] out, int width, int height, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        // For example, radius 20 gives a 41-pixel window. Each channel sum stays at most 41 * 255.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            // Fills the window for position 0, with the first pixel counted again for every index
            // before the edge.
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clamp(k, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Writes first and then slides the window one pixel. The alpha uses >>> so a high
                // alpha isn't sign-extended.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int added = in[start + clamp(i + radius + 1, length) * step];
                int removed = in[start + clamp(i - radius, length) * step];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xFF) - ((removed >> 16) & 0xFF);
                g += ((added >> 8) & 0xFF) - ((removed >> 8) & 0xFF);
                b += (added & 0xFF) - (removed & 0xFF);
            }
        }
    }

    public static int clamp(int index, int length) {
        // The length must be at least 1. For example, clamp(-3, 10) is 0 and clamp(12, 10) is 9.
        return Math.max(0, Math.min(length - 1, index));
    }
}
