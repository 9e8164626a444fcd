/*
 * Shows a two-column grid of songs filled by one shared background task, songLoader. onViewCreated
 * and each pull-to-refresh cancel and restart it, and onDestroy cancels it. The task tries a disk
 * cache, then a network fetch, then a bundled asset. On the main thread, onSuccess caches a
 * freshly fetched first list, shuffles the list into the songs field the adapter draws from,
 * replays the entry animation when asked, and fills the ad container if any ad source yields a
 * view.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.facebook.ads.NativeAdLayout;
import com.facebook.adds.data.AdManager;
import com.facebook.android.util.DiskCache;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import app.core.FlagStore;
import app.core.SongApi;
import app.helper.AppUtils;
import app.ui.songlist.SpacingItemDecoration;

import app.async.task.BackgroundTask;
import app.async.task.TaskRunner;
import lib.fragment.base.BaseFragment;
import lib.recycler.adapter.common.CommonRecyclerAdapter;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SongListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    /**
     * Handed to the adapter once in onViewCreated; onSuccess refills this same object with clear
     * and addAll instead of assigning a new list, so the adapter sees the new rows.
     */
    public List<SongInfo> songs = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public NativeAdLayout adContainer;
    /**
     * Set before the first load and on each pull-to-refresh; onSuccess plays the layout animation
     * and clears it, so each request animates once.
     */
    public boolean animatePending = true;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the shared loader when the fragment is destroyed; onSuccess separately checks
        // isAdded before touching views.
        TaskRunner.cancel(songLoader);
    }

    /**
     * Binds each SongInfo to a grid cell and wires two listeners per cell. As an inner class it
     * exposes the owning fragment through getFragment, which SongItemClickListener uses to reach a
     * fragment manager.
     */
    public class SongAdapter extends CommonRecyclerAdapter {

        public SongAdapter(Context context, int layoutRes, List<SongInfo> songs) {
            super(context,layoutRes,songs);
        }

        public SongListFragment getFragment() {
            return SongListFragment.this;
        }

        @Override
        public void convert(RecyclerViewHolder holder, Object data, int position) {
            // The base adapter hands rows over as Object; each element is expected to be a
            // SongInfo.
            SongInfo musicInfo = (SongInfo) data;

            TextView songTitle = (TextView) holder.getView(R.id.title);
            songTitle.setText(musicInfo.getSongName());

            TextView artist = (TextView) holder.getView(R.id.artist);
            artist.setText(musicInfo.getArtist());

            ImageView songCover = (ImageView) holder.getView(R.id.song_cover);
            AppUtils.loadImage(musicInfo.getSongCover(),songCover,R.drawable.default_album_art);

            View menuBtn = holder.getView(R.id.menu_btn);
            // New listeners are made on every bind because a recycled holder must point at the
            // song now in its position.
            menuBtn.setOnClickListener(new SongMenuClickListener(this,musicInfo));

            holder.itemView.setOnClickListener(new SongItemClickListener(this,musicInfo));
        }
    }

    /* Background Thread to Load Songs */
    public BackgroundTask<List<SongInfo>> songLoader = new BackgroundTask() {

        // Starts at 0 and grows by 70 after each delivered list. The first run reads key
        // SongListFragment0. After one list is shown, a refresh looks up SongListFragment70, which
        // nothing writes, so it fetches anew.
        int loadCount = 0;
        // Written by doInBackground and read by onSuccess of the same run to tell a cached list
        // from a fetched one.
        boolean fromCache;
        @Override
        public void onSuccess(Object result) {
            final List<SongInfo> songs = (List<SongInfo>) result;
            if (songs == null || songs.size() == 0 || !isAdded()) {
                // The spinner stops even when every source gave nothing.
                refreshLayout.setRefreshing(false);
                return;
            }

            // Only a fetched first load is cached, under the class name plus 0, which is the key
            // doInBackground reads on its first run; a list read from the cache keeps its lifetime.
            if (loadCount == 0 && !fromCache) {
                final String cacheKey = SongListFragment.class.getSimpleName() + loadCount;
                // A copy is written, since the list is shuffled below while the worker writes it.
                final ArrayList<SongInfo> fetched = new ArrayList<>(songs);
                // The write is posted to TaskRunner's handler rather than done inline in this
                // callback.
                TaskRunner.getHandler().post(() -> {
                    // The lifetime 5 * 24 * 60 * 60 works out to 432000, the number of seconds in
                    // five days.
                    DiskCache.getInstance(MusicApp.appContext).putObject(cacheKey, fetched, 5 * 24 * 60 * 60);
                });
            }

            // The spinner stops 100 ms after the data arrives rather than at once.
            refreshLayout.postDelayed(() -> {
                refreshLayout.setRefreshing(false);
            }, 100);

            loadCount = loadCount + 70;
            // Every delivery, cached or fetched, is shuffled, so a cached list shows in a new
            // order on each load while the cached copy keeps the fetched order.
            Collections.shuffle(songs);
            SongListFragment.this.songs.clear();
            SongListFragment.this.songs.addAll(songs);
            // The whole grid is rebound because the list contents were replaced wholesale.
            recyclerView.getAdapter().notifyDataSetChanged();

            if (animatePending) {
                animatePending = false;
                recyclerView.scheduleLayoutAnimation();
            }

            // Ad sources are tried in order: the native loader, then the fallback loader, then
            // AdManager only when FlagStore reports any flag enabled. The first non-null view
            // wins.
            View ad = NativeAdLoader.getAdView(SongListFragment.this.getActivity());
            if (ad == null) {
                ad = FallbackAdLoader.getAdView();
            }

            if (ad == null && FlagStore.getInstance().isAnyEnabled()) {
                ad = AdManager.createAdView();
            }

            // With no ad, the container keeps its previous visibility and content. With one, old
            // views are removed first so repeated loads do not stack ads.
            if (null != ad) {
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(ad);
            }
        }

        @Override
        public Object doInBackground() throws InterruptedException {
            // Both ad loaders are started before the song lookup, so their views may be ready by
            // the time onSuccess asks for them.
            NativeAdLoader.load("YOUR_PLACEMENT_ID");
            FallbackAdLoader.preload(null);

            // The key is the class simple name plus loadCount, matching the key onSuccess writes
            // for a fetched first load.
            Object cached = DiskCache.getInstance(MusicApp.appContext).getObject(SongListFragment.class.getSimpleName() + loadCount);

            List<SongInfo> songList = null;
            // Only a List counts as a hit; a cached object of any other type is a miss and falls
            // through to the network.
            fromCache = cached instanceof List;
            if (cached instanceof List) {
                songList = (List<SongInfo>)cached;
            } else {
                // A null or empty network result falls back to the bundled topsong.json asset.
                songList = SongApi.fetchRecommendations(0);
                if (songList == null || songList.size() <= 0) {
                    String songsJSON = AppUtils.readAssetText("topsong.json");
                    if (!TextUtils.isEmpty(songsJSON)) {
                        try {
                            songList = SongApi.parseSongs(new JSONObject(songsJSON));
                            // A parsed asset list is returned at once, even if it is empty;
                            // onSuccess treats empty as nothing to show.
                            return songList;
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                    }
                    // Reached only when the network gave nothing and the asset could not be read
                    // or parsed; onSuccess then only stops the spinner.
                    songList = null;
                }
            }

            return songList;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against the container.
        return inflater.inflate(R.layout.refresh_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adContainer = (NativeAdLayout) view.findViewById(R.id.ad_container);

        // Retrieve SwipeRefreshLayout
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,R.color.colorAccent));
        // The spinner shows at once, before the first load starts.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-arming the flag makes the refreshed list animate in like the first one.
                animatePending = true;
                // Cancel comes before execute so a load still running does not deliver alongside
                // the new one. The same task object is reused for every load, which keeps
                // loadCount across refreshes.
                TaskRunner.cancel(songLoader);
                TaskRunner.execute(songLoader);
            }
        });

        // Retrieve RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.folders_recyclerview);

        // Initialize recyclerview adapter
        SongAdapter adapter =
                new SongAdapter(activity, R.layout.album_item_layout, songs);
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(AppUtils.dpToPx(4.0F), AppUtils.dpToPx(4.0F),
                AppUtils.dpToPx(4.0F), AppUtils.dpToPx(4.0F));
        recyclerView.setLayoutManager
                (new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(4.0F)));

        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(MusicApp.appContext, R.anim.layout_animation_from_bottom);

        // The animation runs only when onSuccess calls scheduleLayoutAnimation while
        // animatePending is set.
        recyclerView.setLayoutAnimation(controller);

        // Initialize the Background Task to load songs
        TaskRunner.cancel(songLoader);
        TaskRunner.execute(songLoader);
    }
}
