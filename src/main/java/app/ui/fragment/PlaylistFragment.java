/*
 * Shows a list of songs from one source, chosen by the "type" argument. That source sets which
 * loader id and callback are registered. Results fill the shared songs list, which SongAdapter
 * displays inside a HeaderWrapperAdapter that can place an ad header at position 2. A
 * ListUpdateEvent restarts the loader for the current type. The type-to-loader-id mapping appears
 * in both initView and updateData, so the two must stay in step.
 */
package app.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.loader.content.Loader;

import app.event.ListUpdateEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.ui.adapters.HeaderWrapperAdapter;
import app.ui.base.LoaderFragment;

import lib.recycler.adapter.common.CommonRecyclerAdapter;
import lib.recycler.adapter.common.holder.RecyclerViewHolder;
import com.facebook.ads.NativeAd;
import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.facebook.adds.data.AdManager;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistFragment extends LoaderFragment {
    public RecyclerView recyclerView;
    public String playlistId;
    public int listType;
    public HeaderWrapperAdapter adapter;
    /**
     * SongAdapter is built over this same list, and onLoadFinished refills it in place, so the
     * adapter sees each load without being replaced.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();

    public PlaylistFragment() {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.playlist_fragment;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> pop());
        // The title comes from the "name" argument, so the arguments bundle must be present before
        // the view is built.
        toolbar.setTitle(getArguments().getString("name"));
        recyclerView = view.findViewById(R.id.folders_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(MusicApp.appContext));
        recyclerView.setHasFixedSize(true);
        SongAdapter songAdapter = new SongAdapter(activity, R.layout.song_list_item, songs);
        adapter = new HeaderWrapperAdapter(songAdapter);
        recyclerView.setAdapter(adapter);
        TextView tv = view.findViewById(R.id.path_tv);
        listType = getArguments().getInt("type");
        // Type to loader id: 2→7, 3→8, 4→4, 5→9, 6→12, 7→1. Types 4 and 6 also read "playlistid",
        // and type 5 also shows the download path. Any other type registers no loader, and the
        // list stays empty.
        if (listType == 2) {
            registerLoaderCallbacks(7, new SongLoaderCallback(2));
        } else if (listType == 3) {
            registerLoaderCallbacks(8, new SongLoaderCallback(3));
        } else if (listType == 4) {
            playlistId = getArguments().getString("playlistid");
            registerLoaderCallbacks(4, new SongLoaderCallback(4, playlistId));
        } else if (listType == 5) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(AppSettings.getDownloadPath());
            registerLoaderCallbacks(9, new SongLoaderCallback(5));
        } else if (listType == 6) {
            playlistId = getArguments().getString("playlistid");
            registerLoaderCallbacks(12, new SongLoaderCallback(6, playlistId));
        } else if(listType == 7){
            registerLoaderCallbacks(1, new SongLoaderCallback(1));
        }
    }

    @Override
    public boolean hasMiniPlayer() {
        return true;
    }

    /**
     * Binds the title, artist and cover for each row. For fast scrolling, the section label is the
     * first character of the song name.
     */
    public class SongAdapter extends CommonRecyclerAdapter implements FastScrollRecyclerView.SectionedAdapter {

        public PlaylistFragment fragment = PlaylistFragment.this;
        public ArrayList<SongInfo> songs = PlaylistFragment.this.songs;

        public SongAdapter(Context context, int layoutResId, List<SongInfo> data) {
            super(context, layoutResId, data);
        }


        @Override
        public String getSectionName(int position) {
            SongInfo songInfo = (SongInfo) this.data.get(position);
            String name = songInfo.getSongName();
            return name.substring(0, 1);
        }

        @Override
        public void convert(RecyclerViewHolder helper, Object item, int position) {
            SongInfo songInfo = (SongInfo) item;
            TextView textView = (TextView) helper.getView(R.id.title);
            textView.setText(songInfo.getSongName());
            textView = (TextView) helper.getView(R.id.artist);
            textView.setText(songInfo.getArtist());
            ImageView imageView = (ImageView) helper.getView(R.id.song_cover);
            // A non-empty cover URL is loaded directly. Otherwise, album art is looked up by album
            // id, and parseLongOrZero turns an unparsable id into 0.
            if (!TextUtils.isEmpty(songInfo.getSongCover())) {
                AppUtils.loadImage(songInfo.getSongCover(), imageView, R.drawable.default_album_art);
            } else {
                AppUtils.loadAlbumArt(AppUtils.parseLongOrZero(songInfo.getAlbumId()), imageView, R.drawable.default_album_art);
            }
            helper.getView(R.id.menu_btn).setOnClickListener(new SongOptionsClickListener(this, songInfo));
            helper.itemView.setOnClickListener(new SongPlayClickListener(this, songInfo));
        }
    }

    /**
     * Passes the playlist id to the base loader through getPlaylistId. It is null for types built
     * with the one-argument constructor. Selection, selection arguments and sort order are all
     * left null.
     */
    public class SongLoaderCallback extends LoaderFragment.ListLoaderCallbacks {
        public String playlistId;
        public SongLoaderCallback(int listType) {
            super();
        }

        public SongLoaderCallback(int listType, String playlistId) {
            super();
            this.playlistId = playlistId;
        }

        @Override
        public String getPlaylistId() {
            return playlistId;
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            List songList = (List) data;
            // A result that arrives after the fragment is detached, or a null result, is ignored,
            // and the list stays as it was.
            if (isAdded() && songList != null) {
                songs.clear();
                songs.addAll(songList);
                NativeAd ad = NativeAdLoader.getLoadedAd();
                // Headers are cleared on every load, so at most one header sits at key 2. An ad
                // header is added only when there are more than four songs. For example, 5 songs
                // with a loaded native ad give a native ad view; 5 songs without one try the
                // fallback view, then AdManager's view, then nothing; 4 songs give no header.
                adapter.clearHeaders();
                if (ad != null && songList.size() > 4) {
                    adapter.headers.put(2, new HeaderWrapperAdapter.HeaderItem(NativeAdLoader.createAdView(getActivity(), ad), 2));
                } else {
                    if (songList.size() > 4) {
                        View header = FallbackAdLoader.getAdView();
                        if (header == null) {
                            header = AdManager.createAdView();
                        }
                        if (header != null) {
                            adapter.headers.put(2, new HeaderWrapperAdapter.HeaderItem(header, 2));

                        }

                    }
                }
                // The recycler's adapter is the header wrapper, so this refreshes both the songs
                // and the header.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }

        @Override
        public String getSelection() {
            return null;
        }

        @Override
        public String[] getSelectionArgs() {
            return null;
        }

        @Override
        public String getSortOrder() {
            return null;
        }
    }

    /**
     * Restarts the same loader id that initView registered for the current type. A type outside
     * 2–7 restarts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(ListUpdateEvent event) {
        if(listType == 2){
            restartLoader(7);
        } else if(listType == 3){
            restartLoader(8);
        }else if(listType == 4){
            restartLoader(4);
        }else if(listType == 5){
            restartLoader(9);
        }else if(listType == 6){
            restartLoader(12);
        }else if(listType == 7){
            restartLoader(1);
        }
    }

}
