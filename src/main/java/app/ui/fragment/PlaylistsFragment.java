/*
 * Fills a RecyclerView from loader 6 and keeps it current. initView builds the views and then
 * registers dataCallback. Each finished load refills the list the adapter shares, stops the
 * spinner through a delayed StopRefreshRunnable and may place an ad view in adContainer.
 * needsRefresh decides whether a load replays the fall-down layout animation; only the first load
 * and swipes set it.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.FlagStore;
import app.event.PlaylistChangedEvent;
import app.model.SongResult;
import app.ui.adapters.PlaylistAdapter;
import app.ui.base.LoaderFragment;
import app.ui.dialog.CreatePlaylistDialog;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;

import com.facebook.ads.NativeAdLayout;
import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.facebook.adds.data.AdManager;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows all playlists from loader 6, refreshable by swipe or by a PlaylistChangedEvent, with an
 * optional ad view above the list.
 */
public class PlaylistsFragment extends LoaderFragment {

    public RecyclerView folderList;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Shared by reference with the PlaylistAdapter, so each load refills it in place instead of
     * replacing it.
     */
    public List<SongResult> playlists = new ArrayList<>();
    /**
     * Starts true so the first load animates; onLoadFinished clears it after scheduling the
     * animation, and a swipe sets it again.
     */
    public boolean needsRefresh = true;
    public NativeAdLayout adContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.playlistlists_fragment;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.create_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the create dialog with an empty argument bundle in the child fragment
                // manager, under the tag CREATE_PLAYLIST.
                CreatePlaylistDialog createPlaylistDialog = new CreatePlaylistDialog();
                Bundle args = new Bundle();
                createPlaylistDialog.setArguments(args);
                createPlaylistDialog.show(getChildFragmentManager(), "CREATE_PLAYLIST");
            }
        });
        adContainer = view.findViewById(R.id.ad_container);
        folderList = view.findViewById(R.id.folders_recyclerview);
        folderList.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(MusicApp.appContext);
        folderList.setLayoutManager(llm);
        PlaylistAdapter adapter = new PlaylistAdapter(getContext(), R.layout.play_list_item, playlists);
        folderList.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(MusicApp.appContext, R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                needsRefresh = true;
                restartLoader(6);
            }
        });
        // The spinner shows from the start and goes off only when a finished load posts
        // StopRefreshRunnable.
        refreshLayout.setRefreshing(true);
        LayoutAnimationController animation =
                AnimationUtils.loadLayoutAnimation(MusicApp.appContext,
                        R.anim.layout_animation_fall_down);
        folderList.setLayoutAnimation(animation);
        // Registered last because onLoadFinished uses refreshLayout, folderList and adContainer,
        // which must already be assigned.
        registerLoaderCallbacks(6, dataCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(PlaylistChangedEvent event) {
        // Leaves needsRefresh as it is, so a reload caused by a playlist change refreshes the rows
        // without replaying the layout animation.
        restartLoader(6);
    }

    public ListLoaderCallbacks<List<SongResult>> dataCallback = new ListLoaderCallbacks<List<SongResult>>() {
        @Override
        public String getSortOrder() {
            return null;
        }

        @Override
        public void onLoadFinished(Loader<List<SongResult>> loader,
                                   List<SongResult> data) {
            // Posted before the isAdded() check so the spinner is always stopped, even if the fragment
            // is gone by then.
            refreshLayout.postDelayed(new StopRefreshRunnable(PlaylistsFragment.this), 100);
            // Skips all view work once isAdded() is false.
            if (!isAdded()) return;
            // A null result keeps the previous rows and ad view.
            if (data != null) {
                playlists.clear();
                playlists.addAll(data);
                folderList.getAdapter().notifyDataSetChanged();
                if (needsRefresh) {
                    needsRefresh = false;
                    folderList.scheduleLayoutAnimation();
                }
                // Ad sources are tried in order: native, then fallback, then AdManager only when
                // FlagStore reports any flag enabled; the first non-null view is used.
                View view = NativeAdLoader.getAdView(getActivity());
                if (view == null)
                    view = FallbackAdLoader.getAdView();
                if (view == null && FlagStore.getInstance().isAnyEnabled())
                    view = AdManager.createAdView();
                // With no ad view the container's visibility is left unchanged; with one, earlier
                // ads are removed first so repeated loads don't stack them.
                if (view != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<SongResult>> loader) {
        }

        @Override
        public String getPlaylistId() {
            return "";
        }

        @Override
        public String getSelection() {
            return null;
        }

        @Override
        public String[] getSelectionArgs() {
            return null;
        }

    };
}
