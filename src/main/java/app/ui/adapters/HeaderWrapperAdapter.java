/*
 * Wraps another RecyclerView adapter and inserts extra header views at fixed adapter positions
 * among its rows. Headers live in a sparse array whose key serves as both the lookup key and the
 * view type; each entry holds the header view and the adapter position it occupies. For any other
 * position, the headers at smaller positions are subtracted to get the wrapped adapter's index,
 * and creation, binding, view types, recycling and observers are passed on to it. Fast-scroll
 * section names come from the wrapped adapter only when it is a playlist song adapter.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragment.PlaylistFragment;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    public RecyclerView.Adapter wrappedAdapter;
    /**
     * Keys are returned as view types by getItemViewType, so they must differ from the wrapped
     * adapter's view types and from -1, which getHeaderKey uses to mean "not a header".
     */
    public SparseArrayCompat<HeaderItem> headers = new SparseArrayCompat<HeaderItem>(10);

    public static class HeaderItem {

        public View view;
        public int position;

        public HeaderItem(View v, int pos) {
            this.view = v;
            this.position = pos;
        }
    }

    public HeaderWrapperAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
    }

    @Override
    public String getSectionName(int position) {
        // Any error, or a wrapped adapter of another kind, yields an empty section name.
        try {
            if (wrappedAdapter instanceof PlaylistFragment.SongAdapter) {
                return ((PlaylistFragment.SongAdapter) wrappedAdapter).getSectionName(position - countHeadersBefore(position));
            }

        } catch (Throwable e) {
            e.getMessage();
        }

        return "";
    }

    /**
     * Linear scan that returns the key of the first header placed at this position, or -1 if there
     * is none.
     */
    public final int getHeaderKey(int position) {
        for (int i = 0; i < headers.size(); i++) { //sequential scan
            HeaderItem item = headers.valueAt(i);
            if (item != null && item.position == position) {
                return headers.keyAt(i);
            }
        }

        return -1;
    }

    /**
     * Counts headers placed strictly before the position. With headers at 0 and 3, position 5
     * gives 2, so that row is wrapped item 3.
     */
    public int countHeadersBefore(int position) {
        int count = 0;
        for (int i = 0; i < headers.size(); i++) { //sequential scan
            HeaderItem item = headers.valueAt(i);
            if (item != null && item.position < position) {
                count++;
            }
        }

        return count;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter != null ? wrappedAdapter.getItemCount() + headers.size()
                : headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerkey = getHeaderKey(position);
        if (headerkey != -1) //this is header
        {
            return headerkey;
        }

        int headerCount = countHeadersBefore(position);
        try {
            return wrappedAdapter.getItemViewType(position - headerCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerKey = getHeaderKey(position);
        // Header views are fixed and never rebound; only wrapped rows are passed on, with the
        // shifted index.
        if (headerKey == -1) //headers are not bound
        {
            int headerCount = countHeadersBefore(position);
            try {
                wrappedAdapter.onBindViewHolder(holder, position - headerCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type equal to a header key yields a holder around that header's stored view, and
        // the wrapped adapter is not asked.
        if (headers.get(viewType, null) != null) {
            return new RecyclerViewHolder(parent.getContext(),
                    headers.get(viewType, null).view);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering the observer on both adapters lets change notifications raised by the
        // wrapped adapter reach the RecyclerView directly.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    public void clearHeaders() {
        headers.clear();
    }
}
