package app.helper;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader whose work is load(), run off the main thread; it loads once when first started and
 * again when forced.
 */
public class ContentLoader<T> extends AsyncTaskLoader<T> {
    public Context context;
    public T result;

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
    public void deliverResult(T data) {
        result = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (result == null) {
            forceLoad();
        }
    }
}
