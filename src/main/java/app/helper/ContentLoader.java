package app.helper;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A Loader that runs load() on a worker thread; forceLoad() runs it again.
 */
public class ContentLoader<T> extends AsyncTaskLoader<T> {
    public Context context;
    /**
     * Never reset here, so later loads need forceLoad().
     */
    public boolean started;

    public ContentLoader(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Subclasses override this. The base delivers null.
     */
    public T load() {
        return null;
    }

    @Override
    public T loadInBackground() {
        return load();
    }

    @Override
    protected void onStartLoading() {
        // Only the first start loads: the search loaders page forward on every load, so a screen
        // coming back to the front must not load again.
        if (!started) {
            started = true;
            forceLoad();
        }
    }
}
