package app.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import musicbox.util.StringDecoder;
import app.core.FlagStore;
import app.helper.ContentLoader;
import app.ui.adapters.HeaderWrapperAdapter;
import app.ui.adapters.SongAdapter;
import app.music.browse.CategorySongFragment;
import app.music.browse.ChartSongFragment;
import app.music.browse.CountedSearchEngine;
import app.music.browse.HttpSearchEngine;
import app.music.browse.LocalSearchEngine;
import app.music.browse.SongSearchFragment;
import app.music.browse.MixedSearchEngine;
import app.music.browse.PagedSearchEngine;
import app.music.browse.PagedSongFragment;
import app.music.browse.RemoteSearchEngine;
import com.facebook.ads.NativeAd;
import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.facebook.adds.data.AdManager;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.ui.activitys.SearchActivity;
import com.pelnotra.downloadmp3.ui.widget.LoadingEmptyView;
import com.paginate.Paginate;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base search engine fragment, it retrieves the songs placeing them into a list.
 * Loads music data into an ArrayList of SongInfo.
 */
public abstract class BaseSearchFragment extends LazyLoadFragment implements LoaderManager.LoaderCallbacks {
    public static final String TAG = StringDecoder.decode("");
    public SearchActivity searchActivity;
    public boolean isLoadingMore, isPaused;
    public LoadingEmptyView loadingView;
    public String query;
    public RecyclerView recyclerView;
    public SongAdapter songAdapter;
    public HeaderWrapperAdapter adapter;
    public Paginate endlessScroll;
    public ArrayList<SongInfo> songs = new ArrayList<>();
    // true while the first page of a new query is loading
    public volatile boolean isNewSearch = false;


    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(searchActivity.getQuery()) && !searchActivity.getQuery().equals(query)) {
            query = searchActivity.getQuery();
            search(query);
        }
    }

    @Override
    public void onInvisibleToUser() {
        super.onInvisibleToUser();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void initLoader() {
        if (searchActivity == null) {
            return;
        }

        Loader loader = searchActivity.getSupportLoaderManager().getLoader(getLoaderId());
        if (loader != null) {
            loader.forceLoad();
        } else {
            searchActivity.getSupportLoaderManager().initLoader(getLoaderId(), null, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_search_engine_fragment, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchActivity = (SearchActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadingView = (LoadingEmptyView) view.findViewById(R.id.loading_view);
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(StringDecoder.decode(""));
        }

        songAdapter = new SongAdapter(activity, R.layout.song_list_item, songs);
        songAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (songAdapter.getItemCount() < 1)
                    loadingView.showEmpty(activity.getString(R.string.search_empty_text));
            }
        });

        adapter = new HeaderWrapperAdapter(songAdapter);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    searchActivity.clearSearchFocus();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        String message = StringDecoder.decode("") + getLoaderId()
                + StringDecoder.decode("") + query;

        if (!TextUtils.isEmpty(query)) {
            isNewSearch = true;
            initLoader();
        }
    }

    @Override
    public Loader<List<SongInfo>> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        List<SongInfo> data = (List<SongInfo>) result;
        if (isAdded()) {
            if (loadingView != null)
                loadingView.hide();

            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            String message = StringDecoder.decode("") + isEndlessEnabled()
                    + StringDecoder.decode("") + isNewSearch
                    + StringDecoder.decode("") + getLoaderId();


            if (data != null && data.size() > 0) {
                if (isNewSearch) {
                    isNewSearch = false;
                    adapter.clearHeaders();
                    songs.clear();
                    int position = adapter.getItemCount();
                    NativeAd nativeAd = NativeAdLoader.getLoadedAd();
                    if (nativeAd != null && data.size() > 4)
                        adapter.headers.put(position + 2, new HeaderWrapperAdapter.HeaderItem(NativeAdLoader.createAdView(getActivity(), nativeAd), 2));
                    else if (data.size() > 4) {
                        View view = FallbackAdLoader.getAdView();
                        if (view == null && FlagStore.getInstance().isAnyEnabled())
                            view = AdManager.createAdView();

                        if (view != null)
                            adapter.headers.put(position + 2, new HeaderWrapperAdapter.HeaderItem(view, 2));
                    }
                    songs.addAll(data);
                    adapter.notifyDataSetChanged();
                } else {
                    int position = adapter.getItemCount();
                    int insertedCount = data.size();
                    NativeAd nativeAd = NativeAdLoader.getLoadedAd();
                    if (nativeAd != null && data.size() > 4) {
                        int headerPosition = position + 2;
                        adapter.headers.put(headerPosition, new HeaderWrapperAdapter.HeaderItem(NativeAdLoader.createAdView(getActivity(), nativeAd), headerPosition));
                        insertedCount += 1;
                    } else if (data.size() > 4) {
                        View view = FallbackAdLoader.getAdView();
                        if (view == null && FlagStore.getInstance().isAnyEnabled())
                            view = AdManager.createAdView();

                        if (view != null) {
                            int headerPosition = position + 2;
                            adapter.headers.put(headerPosition, new HeaderWrapperAdapter.HeaderItem(view, headerPosition));
                            insertedCount += 1;
                        }
                    }

                    songs.addAll(data);
                    adapter.notifyItemRangeInserted(position, insertedCount);
                }

            } else {
                if (isNewSearch) {
                    isNewSearch = false;
                    loadingView.showEmpty(activity.getString(R.string.empty));
                }
            }

            if (isEndlessEnabled()) {
                if (endlessScroll == null && recyclerView != null) {
                    endlessScroll = Paginate.with(recyclerView, endlessCallback).setLoadingTriggerThreshold(2).addLoadingListItem(true).build();
                }
                endlessScroll.setHasMoreDataToLoad(true);
                isLoadingMore = false;
                isPaused = false;
            } else {
                if (endlessScroll != null) {
                    endlessScroll.setHasMoreDataToLoad(false);
                    isLoadingMore = false;
                    isPaused = true;
                }
            }
        }
    }

    /* Pagination callbacks: reports whether loading is paused and loads the next page */
    public Paginate.Callbacks endlessCallback = new Paginate.Callbacks() {
        @Override
        public boolean hasLoadedAllItems() {
            return isPaused;
        }

        @Override
        public void onLoadMore() {
            StringDecoder.decode("");
            StringDecoder.decode("");
            isLoadingMore = true;
            initLoader();
        }

        @Override
        public boolean isLoading() {
            return isLoadingMore;
        }
    };

    @Override
    public void onLoaderReset(Loader loader) {
        songs.clear();
        if (recyclerView != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (endlessScroll != null) {
            // detach the pagination from the list and restore the original adapter and span lookup
            endlessScroll.unbind();
            endlessScroll = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }

    public void search(String query) {
        try {
            if (TextUtils.isEmpty(query))
                return;

            this.query = query;
            if (!isAdded())
                return;

            showLoading();

            isNewSearch = true;
            String message = StringDecoder.decode("") + query
                    + StringDecoder.decode("") + getLoaderId();
            initLoader();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static BaseSearchFragment createFragment(Class fragmentClass) {
        if (fragmentClass.getName().equals(SongSearchFragment.class.getName())) {
            return new SongSearchFragment();
        } else if (fragmentClass.getName().equals(MixedSearchEngine.class.getName())) {
            return new MixedSearchEngine();
        } else if (fragmentClass.getName().equals(ChartSongFragment.class.getName())) {
            return new ChartSongFragment();
        } else if (fragmentClass.getName().equals(HttpSearchEngine.class.getName())) {
            return new HttpSearchEngine();
        } else if (fragmentClass.getName().equals(PagedSongFragment.class.getName())) {
            return new PagedSongFragment();
        } else if (fragmentClass.getName().equals(RemoteSearchEngine.class.getName())) {
            return new RemoteSearchEngine();
        } else if (fragmentClass.getName().equals(LocalSearchEngine.class.getName())) {
            return new LocalSearchEngine();
        } else if (fragmentClass.getName().equals(PagedSearchEngine.class.getName())) {
            return new PagedSearchEngine();
        } else if (fragmentClass.getName().equals(CountedSearchEngine.class.getName())) {
            return new CountedSearchEngine();
        } else if (fragmentClass.getName().equals(CategorySongFragment.class.getName())) {
            return new CategorySongFragment();
        }
        return null;
    }


    public abstract int getLoaderId();

    public abstract void showLoading();

    public abstract boolean isEndlessEnabled();

    public abstract ContentLoader createLoader();
}
