// Stand-in for zhy's base-rvadapter ViewHolder: finds the item's child views once and keeps them.
package lib.recycler.adapter.common.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /** The item view, the same as itemView. */
    public View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    /** The context is not needed here; the constructor keeps the library's signature. */
    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.convertView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
