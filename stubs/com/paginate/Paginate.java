// Stand-in for the Paginate library: asks for the next page when a RecyclerView scrolls near its end.
package com.paginate;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Paginate {
    private static final int LOADING_ROW_TYPE = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private final int loadingTriggerThreshold;
    private final RecyclerView.Adapter adapter;
    private LoadingRowAdapter loadingRowAdapter;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkEndOffset();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Here every adapter change only refreshes the wrapper; the Paginate library also sets
            // the loading row from hasLoadedAllItems and runs the end check again.
            loadingRowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            loadingRowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadingRowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            loadingRowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            loadingRowAdapter.notifyDataSetChanged();
        }
    };

    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    /**
     * Unlike the Paginate library, whose constructor runs one end check right away so an empty
     * list can ask for its first page, this stub waits for the RecyclerView's first onScrolled
     * call.
     */
    Paginate(RecyclerView recyclerView, Callbacks callbacks, int loadingTriggerThreshold, boolean addLoadingListItem) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.loadingTriggerThreshold = loadingTriggerThreshold;
        this.adapter = recyclerView.getAdapter();
        if (addLoadingListItem) {
            loadingRowAdapter = new LoadingRowAdapter();
            adapter.registerAdapterDataObserver(dataObserver);
            recyclerView.setAdapter(loadingRowAdapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    /** Shows or hides the loading row at the end of the list. */
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        if (loadingRowAdapter != null) {
            loadingRowAdapter.showLoadingRow = hasMoreDataToLoad;
            loadingRowAdapter.notifyDataSetChanged();
        }
    }

    /** Stops watching the list and gives it back its own adapter. */
    public void unbind() {
        recyclerView.removeOnScrollListener(scrollListener);
        if (loadingRowAdapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Runs after every scroll and layout: loads more when no more than the threshold of items
     * lies past the visible ones, unless a load is running or everything is loaded.
     */
    void checkEndOffset() {
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager passes this cast; the
        // Paginate library also supports StaggeredGridLayoutManager, which here throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if ((totalItemCount - visibleItemCount <= firstVisibleItemPosition + loadingTriggerThreshold || totalItemCount == 0)
                && !callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
            callbacks.onLoadMore();
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        private int loadingTriggerThreshold = 5;
        private boolean addLoadingListItem = true;

        Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        /** How many items from the end the next page is asked for. */
        public Builder setLoadingTriggerThreshold(int threshold) {
            this.loadingTriggerThreshold = threshold;
            return this;
        }

        /** Whether a progress row is shown at the end of the list while more data may come. */
        public Builder addLoadingListItem(boolean addLoadingListItem) {
            this.addLoadingListItem = addLoadingListItem;
            return this;
        }

        public Paginate build() {
            return new Paginate(recyclerView, callbacks, loadingTriggerThreshold, addLoadingListItem);
        }
    }

    /** The list's adapter followed by one progress row. */
    class LoadingRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        boolean showLoadingRow = true;

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (showLoadingRow ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position == adapter.getItemCount() ? LOADING_ROW_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != LOADING_ROW_TYPE) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }
}
