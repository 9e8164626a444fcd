package app.music.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import musicbox.util.StringDecoder;
import app.helper.ContentLoader;
import app.ui.base.AbstractDataLoader;
import app.ui.fragment.base.BaseSearchFragment;

import com.lzx.musiclibs.provider.SongInfo;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class CategorySongFragment extends BaseSearchFragment{

    public static final ArrayList<String> selectedKeys = new ArrayList<String>(1);
    public volatile boolean loading;
    public Page pageToken;

    public CategorySongFragment() {
        super();
        this.loading = false;
    }

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void showLoading() {
        this.pageToken = null;
    }

    @Override
    public boolean isEndlessEnabled() {
        return this.loading;
    }

    @Override
    public ContentLoader createLoader() {
        return new CategorySongLoader(MusicApp.appContext,this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedKeys.clear();
        selectedKeys.add(StringDecoder.decode(""));

    }

    public static class CategorySongLoader extends AbstractDataLoader {

        public CategorySongFragment fragment;

        public CategorySongLoader(final Context context, CategorySongFragment fragment) {
            super(context, fragment);
            this.fragment = fragment;
        }

        @Override
        public Object parseQuery(final String query) {

            Object result = null;

            try {
                ArrayList<SongInfo> tracks = new ArrayList<>();
                List<InfoItem> songs = null;
                if (this.fragment.pageToken == null) {
                    ListInfo response = SearchInfo.getInfo(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(this.fragment.query, CategorySongFragment.getSelectedKeys(), ""));
                    this.fragment.pageToken = response.getNextPage();
                    songs = response.getRelatedItems();
                } else {
                    ListExtractor.InfoItemsPage pagedSongs = SearchInfo.getMoreItems(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(this.fragment.query, CategorySongFragment.getSelectedKeys(), ""), this.fragment.pageToken);
                    this.fragment.pageToken = pagedSongs.getNextPage();
                    songs = pagedSongs.getItems();
                }
                if (this.fragment.pageToken != null) {
                    CategorySongFragment.setLoading(fragment,true);
                } else {
                    CategorySongFragment.setLoading(fragment,false);
                }
                if (songs != null) {
                    ArrayList<SongInfo> songInfos = new ArrayList<>();
                    for (InfoItem item : songs) {
                        // only streams are songs; any other item is skipped, not the page with it
                        if (!(item instanceof StreamInfoItem)) {
                            continue;
                        }
                        final SongInfo track = new SongInfo();
                        track.setType(StringDecoder.decode(""));
                        StreamInfoItem song = (StreamInfoItem) item;
                        track.setSongId(song.getUrl());
                        track.setSongName(song.getName());
                        track.setUploader(song.getUploaderName());
                        track.setSongCover(song.getThumbnailUrl());
                        track.setYUrl(item.getUrl());
                        songInfos.add(track);
                    }
                    tracks.addAll(songInfos);
                }
                result = tracks;
            } catch (Throwable e) {
                e.getMessage();
            }
            return result;
        }
    }


    public static ArrayList getSelectedKeys() {
        return selectedKeys;
    }

    public static boolean setLoading(CategorySongFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static Page setPageToken(CategorySongFragment fragment, Page pageToken) {
        fragment.pageToken = pageToken;
        return fragment.pageToken;
    }
}
