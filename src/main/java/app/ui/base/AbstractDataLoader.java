/*
 * Base background loader for search screens. It reads the query from the owning search fragment
 * and returns null when that query is empty. For a new search it shows the fragment's loading view
 * on the UI thread. It then starts ad loading and hands the query to the subclass's parseQuery,
 * whose value becomes the load result.
 */
package app.ui.base;

import android.content.Context;
import android.text.TextUtils;

import app.helper.ContentLoader;
import app.ui.fragment.base.BaseSearchFragment;

import app.async.task.TaskRunner;

import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.pelnotra.downloadmp3.ui.widget.LoadingEmptyView;

public abstract class AbstractDataLoader<T> extends ContentLoader<T> {

    public BaseSearchFragment fragment;

    public AbstractDataLoader(Context context, BaseSearchFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Called on the loader's background thread with the fragment's current non-empty query.
     */
    public abstract T parseQuery(String query);

    @Override
    public T loadInBackground() {
        // A null or empty query yields null before the spinner is shown or any ad call is made.
        if (TextUtils.isEmpty(fragment.query)) {
            return null;
        }
        // Only a new search shows the spinner, posted to the UI thread because this method runs
        // off it.
        if (fragment.isNewSearch) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingEmptyView view = fragment.loadingView;
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
        }

        NativeAdLoader.load("YOUR_PLACEMENT_ID");
        FallbackAdLoader.preload(null);
        return parseQuery(fragment.query);
    }
}
