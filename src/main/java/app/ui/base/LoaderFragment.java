/*
 * Base fragment that owns a set of loaders keyed by integer id and drives their lifecycle.
 * Callbacks registered before or inside initView are started in onViewCreated, and every
 * DataUpdateEvent from the event bus restarts all of them. The view comes from the subclass
 * layout, optionally nested inside a mini-player container. The inner ListLoaderCallbacks turns a
 * loader id into a concrete music loader built from the subclass's selection, sort order and
 * playlist id.
 */
package app.ui.base;

import android.os.Bundle;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.event.DataUpdateEvent;
import app.helper.AppUtils;
import app.music.loader.AllPlaylistsLoader;
import app.music.loader.ArtistLoader;
import app.music.loader.DownloadedSongLoader;
import app.music.loader.FavoriteSongLoader;
import app.music.loader.HomeSectionLoader;
import app.music.loader.LocalSongLoader;
import app.music.loader.PlaylistSongLoader;
import app.music.loader.PlaylistSongsLoader;
import app.music.loader.RecentlyPlayedLoader;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import lib.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class LoaderFragment extends BaseFragment {

    /**
     * Loader callbacks keyed by loader id; every id here is started in onViewCreated and restarted
     * on each DataUpdateEvent.
     */
    public SparseArray<LoaderManager.LoaderCallbacks> loaders = new SparseArray<>();

    public abstract int getLayoutResId();

    public abstract void initView(View root);

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        // With a mini player, the subclass layout is added into the container of
        // mini_player_fragment, which is inflated without a parent, and the outer view is
        // returned.
        if (hasMiniPlayer()) {
            View view = inflater.inflate(R.layout.mini_player_fragment, null);
            FrameLayout parent = ((FrameLayout) view.findViewById(R.id.container));
            View child = inflater.inflate(getLayoutResId(), container, false);
            parent.addView(child);
            return view;
        }
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Subclasses return true to get the mini-player wrapper; by default the plain layout is used.
     */
    public boolean hasMiniPlayer() {
        return false;
    }

    /**
     * An id with no registered callback is ignored, so restarting an unknown id does nothing.
     */
    public void restartLoader(final int id) {
        LoaderManager.LoaderCallbacks callback = loaders.get(id);
        if (callback != null) {
            getLoaderManager().restartLoader(id, null, callback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration at the end of onViewCreated, so each created view registers
        // once and unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(DataUpdateEvent event) {
        for (int i = 0; i < loaders.size(); i++) {
            restartLoader(loaders.keyAt(i));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        for (int i = 0; i < loaders.size(); i++) {
            int id = loaders.keyAt(i);
            LoaderManager.LoaderCallbacks callback = loaders.get(id);
            // initLoader is used when the manager has no loader for the id; otherwise the existing
            // loader is restarted so its data is reloaded with the current callback.
            if (getLoaderManager().getLoader(id) == null) {
                getLoaderManager().initLoader(id, null, callback);
            } else {
                getLoaderManager().restartLoader(id, null, callback);
            }
        }
        // Registering last means no DataUpdateEvent can restart loaders before they have been
        // started here.
        EventBus.getDefault().register(this);
    }

    /**
     * The first callback registered for an id wins; later registrations for the same id are
     * ignored.
     */
    public void registerLoaderCallbacks(int id, LoaderManager.LoaderCallbacks callback) {
        if (loaders.get(id) == null) {
            loaders.put(id, callback);
        }
    }

    /**
     * Loader factory for list screens: subclasses supply the query pieces, and onCreateLoader
     * picks the loader type from the id.
     */
    public abstract class ListLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<D> {

        public abstract String[] getSelectionArgs();

        public abstract String getSelection();

        public abstract String getPlaylistId();

        public abstract String getSortOrder();

        @Override
        public Loader<D> onCreateLoader(int id, Bundle bundle) {
            // Id 1 loads local songs. A selection or args add a minimum-duration clause; for
            // example, selection "x" becomes "x AND duration>=N", with N from
            // AppUtils.getMinDurationMillis().
            if (1 == id) {
                LocalSongLoader trackLoader = new LocalSongLoader(MusicApp.appContext);
                String selection = getSelection();
                String[] args = getSelectionArgs();
                if (!TextUtils.isEmpty(selection) || args != null) {
                    selection += " AND " + AudioColumns.DURATION + ">=" + AppUtils.getMinDurationMillis();
                    trackLoader.selection = selection;
                    trackLoader.selectionArgs = args;
                }
                trackLoader.sortOrder = getSortOrder();
                return (Loader<D>) trackLoader;
            }

            // Id 3 loads artists. Unlike id 1, the selection is applied only when it is non-empty
            // and the args are non-null, and no duration clause is added.
            if (3 == id) {
                ArtistLoader artistLoader = new ArtistLoader(MusicApp.appContext);
                artistLoader.sortOrder = getSortOrder();
                String selection = getSelection();
                String[] args = getSelectionArgs();
                if (!TextUtils.isEmpty(selection) && args != null) {
                    artistLoader.selection = selection;
                    artistLoader.selectionArgs = args;
                }
                return (Loader<D>) artistLoader;
            }
            if (4 == id) {
                PlaylistSongLoader playlistSongLoader = new PlaylistSongLoader(MusicApp.appContext);
                playlistSongLoader.playlistId = String.valueOf(getPlaylistId());
                return (Loader<D>) playlistSongLoader;
            }

            // Ids 5, 7, 8, 9 and 6 take no query parameters; 7 and 8 pass 1 to their loaders.
            if (5 == id) {
                return (Loader<D>) new AllPlaylistsLoader(MusicApp.appContext);
            }

            if (7 == id) {
                return (Loader<D>) new RecentlyPlayedLoader(MusicApp.appContext, 1);
            }

            if (8 == id) {
                return (Loader<D>) new FavoriteSongLoader(MusicApp.appContext, 1);
            }

            if (9 == id) {
                return (Loader<D>) new DownloadedSongLoader(MusicApp.appContext);
            }

            if (6 == id) {
                return (Loader<D>) new HomeSectionLoader(MusicApp.appContext);
            }

            // Id 12 converts the playlist id to a long through AppUtils.parseLongOrZero before
            // building the loader.
            if (12 == id) {
                return (Loader<D>) new PlaylistSongsLoader(MusicApp.appContext,
                        AppUtils.parseLongOrZero(getPlaylistId()));
            }


            // Any other id, including 2, 10 and 11, gets no loader.
            return null;
        }
    }
}
