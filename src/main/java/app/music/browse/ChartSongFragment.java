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

public class ChartSongFragment extends BaseSearchFragment {

    public static final ArrayList<String> selectedKeys = new ArrayList<String>(1);
    public volatile boolean loading;
    public h.d.a.a.i_2 pageToken;

    public ChartSongFragment() {
        super();
        this.loading = false;
    }

    @Override
    public int getLoaderId() {
        String LOADER_ID = StringDecoder.decode("");
        return LOADER_ID.hashCode();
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
        return new ChartSongLoader(MusicApp.appContext, this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedKeys.clear();
        selectedKeys.add(StringDecoder.decode(""));
    }

    public static class ChartSongLoader extends AbstractDataLoader {

        public ChartSongFragment fragment;

        public ChartSongLoader(final Context context, ChartSongFragment fragment) {
            super(context, fragment);
            this.fragment = fragment;
        }

        @Override
        public Object parseQuery(final String query) {

            Object result = null;

            try {
                ArrayList<SongInfo> tracks = new ArrayList<>();
                List<h.d.a.a.c_2> songs = null;
                if (this.fragment.pageToken == null) {
                    h.d.a.a.g_2 response = h.d.a.a.s.c_2.a(h.c.a.g_2.b(0), h.c.a.g_2.b(0).d().b(this.fragment.query, ChartSongFragment.getSelectedKeys(), ""));
                    this.fragment.pageToken = response.a();
                    songs = response.b();
                } else {
                    h.d.a.a.f_2.a_2 pagedSongs = h.d.a.a.s.c_2.a(h.c.a.g_2.b(0), h.c.a.g_2.b(0).d().b(this.fragment.query, ChartSongFragment.getSelectedKeys(), ""), this.fragment.pageToken);
                    this.fragment.pageToken = pagedSongs.b;
                    songs = pagedSongs.a;
                }
                if (this.fragment.pageToken != null) {
                    ChartSongFragment.setLoading(fragment,true);
                } else {
                    ChartSongFragment.setLoading(fragment,false);
                }
                if (songs != null) {
                    ArrayList<SongInfo> songInfos = new ArrayList<>();
                    for (h.d.a.a.c_2 s : songs) {
                        final SongInfo track = new SongInfo();
                        String CID = StringDecoder.decode("");
                        track.n(CID);
                        h.d.a.a.u.f_2 song = (h.d.a.a.u.f_2) s;
                        String PID = song.e();
                        track.k(PID);
                        String RID = song.b();
                        track.l(RID);
                        String LID = song.f();
                        track.f(LID);
                        String DID = song.d();
                        track.j(DID);
                        String STID = s.e();
                        track.p(STID);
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

    public static boolean setLoading(ChartSongFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static h.d.a.a.i_2 setPageToken(ChartSongFragment fragment, h.d.a.a.i_2 pageToken) {
        fragment.pageToken = pageToken;
        return fragment.pageToken;
    }
}
