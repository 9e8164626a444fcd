package app.helper;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A Loader that runs load() on a worker thread each time it is started.
 */
public class ContentLoader<T> extends AsyncTaskLoader<T> {
    public Context context;

    public ContentLoader(Context context) {
        super(context);
        this.context = context;
    }

    public T load() {
        return null;
    }

    @Override
    public T loadInBackground() {
        return load();
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
