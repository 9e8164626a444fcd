package app.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.async.task.BackgroundTask;
import app.async.task.TaskRunner;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.model.MusicTheme;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws the app's theme behind a view: a preset picture or the user's own, blurred with the
 * theme's blur (MusicTheme.brightness) and faded to its alpha (MusicTheme.saturation). An
 * ImageView shows it as its image, any other view as its background.
 */
public class ThemeHelper {
    /** The preset themes 100..105 and their pictures. */
    public static final Map<Integer, Integer> colorResIds = new HashMap<>();

    static {
        // Keyed by MusicTheme.colorValue. loadBitmap reads it when the theme has no picture of its
        // own.
        colorResIds.put(100, R.drawable.default_theme);
        colorResIds.put(101, R.drawable.theme1);
        colorResIds.put(102, R.drawable.theme2);
        colorResIds.put(103, R.drawable.theme33);
        colorResIds.put(104, R.drawable.theme44);
        colorResIds.put(105, R.drawable.theme55);
    }

    /** Draws the stored theme with the given blur and alpha; -1, -1 takes the theme's own. */
    public static void applyBlur(View view, float blur, float alpha) {
        MusicTheme theme = AppSettings.getTheme();
        // Only both at -1 picks the theme's values. Any other pair is used as given.
        if (blur == -1 && alpha == -1) {
            blur = theme.brightness;
            alpha = theme.saturation;
        }
        // Weak reference: a view that is gone before the load ends is not drawn or kept alive.
        loadBackground(new WeakReference<View>(view), theme, alpha, blur);
    }

    /** Draws the stored theme, strongly blurred, as a dialog's backdrop. */
    public static void applyBlur(ImageView view) {
        // Blur 20 means a 41-pixel window on the quarter-size copy. Alpha 1 keeps it opaque.
        applyBlur(view, 20f, 1f);
    }

    /** Shows a theme as it is being edited, with its own blur and alpha. */
    public static void applyThemePreview(MusicTheme theme, ImageView view) {
        loadBackground(new WeakReference<View>(view), theme, theme.saturation, theme.brightness);
    }

    /** Draws a preset (colorValue) or the picture at path into the view at once. */
    public static void applyBackground(boolean hasImage, float blur, String path, int colorValue, View view) {
        // Decodes and blurs on the calling thread.
        show(view, loadBitmap(hasImage, blur, path, colorValue));
    }

    public static void setBackgroundAlpha(View view, float alpha) {
        // Alpha from 0 to 1 maps to 0..255. For example, 0.5 gives 127.
        int value = (int) (alpha * 255);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageAlpha(value);
        } else if (view.getBackground() != null) {
            // Views without a background are left as they are.
            view.getBackground().setAlpha(value);
        }
    }

    /** Makes the theme's picture off the main thread and draws it if the view is still there. */
    public static void loadBackground(final WeakReference<View> viewRef, final MusicTheme theme, final float alpha, final float blur) {
        TaskRunner.execute(new BackgroundTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return loadBitmap(theme.hasName(), blur, theme.name, theme.colorValue);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                View view = viewRef.get();
                if (view != null) {
                    // Shown before the alpha is set, because a non-ImageView gets a new background
                    // drawable and the alpha must land on it.
                    show(view, bitmap);
                    setBackgroundAlpha(view, alpha);
                }
            }
        });
    }

    /**
     * The picture, decoded at most about 1080 px wide, then blurred: a blur under 1 leaves it
     * sharp, otherwise BlurTask's box blur runs with that radius on a quarter-size copy.
     */
    public static Bitmap loadBitmap(boolean hasImage, float blur, String path, int colorValue) {
        Bitmap bitmap;
        if (hasImage) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, not the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size while the next step still leaves at least 1080 px. A 4000 px
            // picture gets 2 (2000 px), and a 4320 px picture gets 4 (1080 px).
            while (options.outWidth / (options.inSampleSize * 2) >= 1080) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            bitmap = BitmapFactory.decodeResource(AppUtils.appContext.getResources(), colorResIds.get(colorValue));
        }
        // Returned at full size. A blur of 1 or more also shrinks the picture to a quarter.
        if (blur < 1) {
            return bitmap;
        }
        // Calls doInBackground directly on this thread, so the null target is never used. The blur
        // is truncated: 2.7 gives radius 2.
        return new BlurTask(AppUtils.appContext, (int) blur, bitmap, null).doInBackground();
    }

    public static void show(View view, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            // Other views take it as their background, stretched to their bounds.
            view.setBackground(drawable);
        }
    }
}
