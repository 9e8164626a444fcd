/*
 * Builds the search start screen. A tap on the search box opens the search screen, and a shuffled
 * set of fixed hot tags starts a search with the tapped tag. Stored search history is listed
 * newest first. SearchHistoryLoader fills historyItems and notifies historyList, and the per-row
 * listeners reach back through the static accessors and public fields. The fragment is on the
 * default EventBus from onViewCreated until onDestroyView, and each SearchUpdateEvent reloads the
 * history.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.task.TaskRunner;
import app.event.SearchUpdateEvent;
import app.model.TextHolder;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ext.fragments.support.FragmentHostActivity;
import lib.fragment.base.BaseFragment;
import lib.recycler.adapter.common.CommonRecyclerAdapter;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;

public class SearchFragment extends BaseFragment {

    public TagFlowLayout tagLayout;
    public List<String> hotSearchTags = new ArrayList<>();
    public RecyclerView historyList;
    /**
     * Backing list of the history adapter; the loader and the delete listener change it in place
     * and then notify historyList.
     */
    public ArrayList<TextHolder> historyItems = new ArrayList<>();

    /**
     * These static accessors hand the inherited activity and the history list to the helper
     * classes in this package.
     */
    public static FragmentHostActivity getHostActivity(SearchFragment fragment) {
        return fragment.activity;
    }

    public static RecyclerView getHistoryList(SearchFragment fragment) {
        return fragment.historyList;
    }

    public static FragmentHostActivity getHostForHistory(SearchFragment fragment) {
        return fragment.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.search_fragment, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(SearchUpdateEvent event) {
        // Reloads the whole history on a background task each time a search update is posted.
        TaskRunner.execute(new SearchHistoryLoader(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        hotSearchTags.clear();
        hotSearchTags.add("Paramore");hotSearchTags.add("Paramore");
        hotSearchTags.add("mary j blige");
        hotSearchTags.add("murder on my mind");
        hotSearchTags.add("blink-182");
        hotSearchTags.add("Weezer");
        hotSearchTags.add("The Beach Boys");
        hotSearchTags.add("Kasabian");
        hotSearchTags.add("System of a Down");
        hotSearchTags.add("Usher");
        hotSearchTags.add("ozuna");
        hotSearchTags.add("lil pump");

        // The list is shuffled before the adapter is built, so click positions match the order
        // shown.
        Collections.shuffle(hotSearchTags);
        view.findViewById(R.id.search_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startSearch(getHostActivity(SearchFragment.this));
            }
        });
        tagLayout = view.findViewById(R.id.id_flowlayout);
        tagLayout.setAdapter(new TagAdapter<String>(hotSearchTags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View tagView = LayoutInflater.from(activity).inflate(R.layout.search_tag_item, parent, false);
                ((TextView) tagView.findViewById(R.id.search_tag_tv)).setText(tag);
                return tagView;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // Any failure in looking up the tag or starting the search is printed and
                    // swallowed; returning true marks the click handled either way.
                    String tag = hotSearchTags.get(position);
                    SearchActivity.startSearchWithQuery(activity, tag);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return true;
            }
        });

        historyList = view.findViewById(R.id.sh_recyclerview);
        historyList.setLayoutManager(new LinearLayoutManager(activity));
        historyList.setHasFixedSize(true);
        CommonRecyclerAdapter<TextHolder> adapter = new CommonRecyclerAdapter<TextHolder>(activity,
                R.layout.search_history_item, historyItems) {
            @Override
            public void convert(RecyclerViewHolder viewHolder,
                          TextHolder item, int position) {
                ((TextView) viewHolder.getView(R.id.history_tv)).setText(item.text);
                // Hides the divider only on the last row and turns it back on for every other row,
                // since holders are recycled.
                if (position == historyItems.size() - 1)
                    viewHolder.getView(R.id.line).setVisibility(View.GONE);
                else
                    viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
                // New listeners are bound to the current item on every bind, so a recycled row
                // always acts on the entry it now shows.
                viewHolder.getView(R.id.close_iv).setOnClickListener(new HistoryDeleteClickListener(SearchFragment.this, item));
                viewHolder.itemView.setOnClickListener(new HistoryItemClickListener(SearchFragment.this, item));
            }
        };
        historyList.setAdapter(adapter);
        // The first load starts before the EventBus registration, so SearchUpdateEvents only
        // trigger later reloads.
        TaskRunner.execute(new SearchHistoryLoader(this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so events stop once the views are gone.
        EventBus.getDefault().unregister(this);
    }
}
