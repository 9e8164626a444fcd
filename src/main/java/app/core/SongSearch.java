package app.core;

import musicbox.util.StringDecoder;
import app.helper.WebFetcher;
import com.lzx.musiclibs.provider.SongInfo;

import okhttp3.OkHttpClient;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;

public class SongSearch {
    public static final ArrayList<String> searchTypes = new ArrayList<>(1);
    public static Page searchSession;

    public static String queryFirstResult(String query) {
        try {
            StreamInfo fetcher = StreamInfo.getInfo(NewPipe.getService(1), query);
            List<AudioStream> suggestions = fetcher.getAudioStreams();

            if (suggestions != null && suggestions.size() > 0) {
                return suggestions.get(0).getUrl();
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return "";
    }

    public static String queryFirstEntry(String query) {
        try {
            StreamInfo fetcher = StreamInfo.getInfo(NewPipe.getService(0), query);
            String url = "";
            List<AudioStream> suggestions = fetcher.getAudioStreams();
            List<VideoStream> relatedTopics = fetcher.getVideoStreams();

            if (suggestions != null && suggestions.size() > 0) {
                url = suggestions.get(0).getUrl();
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (relatedTopics != null && relatedTopics.size() > 0) {
                url = relatedTopics.get(0).getUrl();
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
                ListInfo res = SearchInfo.getInfo(NewPipe.getService(1), NewPipe.getService(1).getSearchQHFactory().fromQuery(query, searchTypes, ""));
                searchSession = res.getNextPage();
                meCacheResp = res.getRelatedItems();
            } else {
                ListExtractor.InfoItemsPage cacheResp = SearchInfo.getMoreItems(NewPipe.getService(1), NewPipe.getService(1).getSearchQHFactory().fromQuery(query, searchTypes, ""), searchSession);
                searchSession = cacheResp.getNextPage();
                meCacheResp = cacheResp.getItems();
            }

            if (meCacheResp != null) {
                List<SongInfo> allRes = new ArrayList<>();
                for (InfoItem resp : (List<InfoItem>) meCacheResp) {
                    if (resp instanceof StreamInfoItem) {
                        SongInfo songInfo = new SongInfo();

                        songInfo.setType(StringDecoder.decode(""));

                        StreamInfoItem t = (StreamInfoItem) resp;
                        songInfo.setSongId(t.getUrl());
                        songInfo.setSongName(t.getName());
                        songInfo.setUploader(t.getUploaderName());
                        songInfo.setSongCover(t.getThumbnailUrl());
                        songInfo.setYUrl(resp.getUrl());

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
        WebFetcher.instance = new WebFetcher(new OkHttpClient.Builder());
        NewPipe.init(WebFetcher.instance, Localization.DEFAULT, ContentCountry.DEFAULT);
    }
}
