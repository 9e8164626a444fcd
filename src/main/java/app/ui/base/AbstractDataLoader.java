package app.ui.base;

import android.content.Context;
import android.text.TextUtils;

import app.helper.ContentLoader;
import app.ui.fragment.base.BaseSearchFragment;

import app.async.task.TaskRunner;

import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.pelnotra.downloadmp3.ui.widget.LoadingEmptyView;

/**
 * Loader driven by a search fragment's current query; an empty query yields null without running
 * parseQuery.
 */
public abstract class AbstractDataLoader<T> extends ContentLoader<T> {

    public BaseSearchFragment request;

    public AbstractDataLoader(Context context, BaseSearchFragment query) {
        super(context);
        this.request = query;
    }

    public abstract T parseQuery(String query);

    @Override
    public T loadInBackground() {
        if (TextUtils.isEmpty(request.query)) {
            return null;
        }
        // Only a new search shows the spinner, posted to the UI thread because this method runs
        // off it.
        if (request.isNewSearch) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingEmptyView view = request.loadingView;
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
        }

        NativeAdLoader.load("YOUR_PLACEMENT_ID");
        FallbackAdLoader.preload(null);
        return parseQuery(request.query);
    }
}
