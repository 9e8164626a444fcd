package app.core;

import musicbox.util.StringDecoder;
import app.helper.WebFetcher;
import com.lzx.musiclibs.provider.SongInfo;

import f.y;

import java.util.ArrayList;
import java.util.List;

public class SongSearch {
    public static final ArrayList<String> searchTypes = new ArrayList<>(1);
    public static h.d.a.a.i_2 searchSession;

    public static String queryFirstResult(String query) {
        try {
            h.d.a.a.u.e_2 fetcher = h.d.a.a.u.e_2.a(h.c.a.g_2.b(1), query);
            List<h.d.a.a.u.a_2> suggestions = fetcher.a();

            if (suggestions != null && suggestions.size() > 0) {
                return suggestions.get(0).b();
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return "";
    }

    public static String queryFirstEntry(String query) {
        try {
            h.d.a.a.u.e_2 fetcher = h.d.a.a.u.e_2.a(h.c.a.g_2.b(0), query);
            String url = "";
            List<h.d.a.a.u.a_2> suggestions = fetcher.a();
            List<h.d.a.a.u.k> relatedTopics = fetcher.d();

            if (suggestions != null && suggestions.size() > 0) {
                url = suggestions.get(0).b();
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (relatedTopics != null && relatedTopics.size() > 0) {
                url = relatedTopics.get(0).b();
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            return url;
        } catch (Throwable e) {
            e.getMessage();
        }

        return "";
    }

    public static List<SongInfo> searchSongs(String query) {
        try {
            if (searchTypes.size() == 0) {
                searchTypes.add(StringDecoder.decode(""));
            }

            List meCacheResp;

            // The first search opens a session, later searches continue it
            if (searchSession == null) {
                h.d.a.a.g_2 res = h.d.a.a.s.c_2.a(h.c.a.g_2.b(1), h.c.a.g_2.b(1).d().b(query, searchTypes, ""));
                searchSession = res.a();
                meCacheResp = res.b();
            } else {
                h.d.a.a.f_2.a_2 cacheResp = h.d.a.a.s.c_2.a(h.c.a.g_2.b(1), h.c.a.g_2.b(1).d().b(query, searchTypes, ""), searchSession);
                searchSession = cacheResp.b;
                meCacheResp = cacheResp.a;
            }

            if (meCacheResp != null) {
                List<SongInfo> allRes = new ArrayList<>();
                for (h.d.a.a.c_2 resp : (List<h.d.a.a.c_2>) meCacheResp) {
                    if (resp instanceof h.d.a.a.u.f_2) {
                        SongInfo songInfo = new SongInfo();

                        songInfo.n(StringDecoder.decode(""));

                        h.d.a.a.u.f_2 t = (h.d.a.a.u.f_2) resp;
                        songInfo.k(t.e());
                        songInfo.l(t.b());
                        songInfo.f(t.f());
                        songInfo.j(t.d());
                        songInfo.p(resp.e());

                        allRes.add(songInfo);
                    }
                }

                return allRes;
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return null;
    }

    // Initialize the net utils
    public static void initNetwork() {
        WebFetcher.instance = new WebFetcher(new y.b_2());
        h.d.a.a.q.c_2 webInterceptorFactory = h.d.a.a.q.c_2.b;
        h.d.a.a.q.a_2 httpResHandlerFactory = h.d.a.a.q.a_2.b;

        h.c.a.g_2.a = WebFetcher.instance;
        h.c.a.g_2.b = webInterceptorFactory;
        h.c.a.g_2.c_4 = httpResHandlerFactory;
    }
}
