package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.SearchUpdateEvent;
import app.model.TextHolder;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a shuffled set of hot search tags and the stored search history, newest first.
 */
public class SearchFragment extends e.c.a.h_2 {

    public TagFlowLayout tagLayout;
    public List<String> hotSearchTags = new ArrayList<>();
    public RecyclerView historyList;
    public ArrayList<TextHolder> historyItems = new ArrayList<>();

    /**
     * These static accessors give listener classes outside this fragment access to the host and
     * the history list.
     */
    public static e.c.a.e_2 getHostActivity(SearchFragment fragment) {
        return fragment.Z;
    }

    public static RecyclerView getHistoryList(SearchFragment fragment) {
        return fragment.historyList;
    }

    public static e.c.a.e_2 getHostForHistory(SearchFragment fragment) {
        return fragment.Z;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so no parent layout params are applied to the root.
        return inflater.inflate(R.layout.search_fragment, null);
    }

    /**
     * Reloads the history off the main thread each time a SearchUpdateEvent arrives.
     */
    @h.a.a.m(threadMode = ThreadMode.MAIN)
    public void udpateData(SearchUpdateEvent event) {
        c.q.a.f_2.b(new SearchHistoryLoader(this));
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {

        hotSearchTags.clear();
        // "Paramore" is added twice, so it shows as two tags.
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

        // Shuffled on each view creation, so the tag order changes every time.
        Collections.shuffle(hotSearchTags);
        view.findViewById(R.id.search_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startSearch((Activity) getHostActivity(SearchFragment.this));
            }
        });
        tagLayout = view.findViewById(R.id.id_flowlayout);
        tagLayout.setAdapter(new c.s.b.a.b_2<String>(hotSearchTags) {});

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, c.s.b.a.a_2 parent) {
                // Any failure while reading the tag or starting the search is only printed, and
                // the click still counts as handled.
                try {
                    String tag = hotSearchTags.get(position);
                    SearchActivity.startSearchWithQuery(Z, tag);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return true;
            }
        });

        historyList = view.findViewById(R.id.sh_recyclerview);
        historyList.setLayoutManager(new LinearLayoutManager(Z));
        historyList.setHasFixedSize(true);
        c.s.a.a.a_2<TextHolder> adapter = new c.s.a.a.a_2<TextHolder>(Z,
                R.layout.search_history_item, historyItems) {
            @Override
            public void a(c.s.a.a.e.c_2 viewHolder,
                          TextHolder item, int position) {
                ((TextView) viewHolder.c(R.id.history_tv)).setText(item.text);
                // The divider line is hidden only on the last row; rows are recycled, so it must
                // be set back to visible on every other row.
                if (position == historyItems.size() - 1)
                    viewHolder.c(R.id.line).setVisibility(View.GONE);
                else
                    viewHolder.c(R.id.line).setVisibility(View.VISIBLE);
                viewHolder.c(R.id.close_iv).setOnClickListener(new HistoryDeleteClickListener(SearchFragment.this, item));
                viewHolder.itemView.setOnClickListener(new HistoryItemClickListener(SearchFragment.this, item));
            }
        };
        historyList.setAdapter(adapter);
        // The first history load happens here; later reloads come from SearchUpdateEvent.
        c.q.a.f_2.b(new SearchHistoryLoader(this));
    }
}
