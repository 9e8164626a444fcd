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
            StreamInfo streamInfo = StreamInfo.getInfo(NewPipe.getService(1), query);
            List<AudioStream> audioStreams = streamInfo.getAudioStreams();

            if (audioStreams != null && audioStreams.size() > 0) {
                return audioStreams.get(0).getUrl();
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return "";
    }

    public static String queryFirstEntry(String query) {
        try {
            StreamInfo streamInfo = StreamInfo.getInfo(NewPipe.getService(0), query);
            String url = "";
            List<AudioStream> audioStreams = streamInfo.getAudioStreams();
            List<VideoStream> videoStreams = streamInfo.getVideoStreams();

            if (audioStreams != null && audioStreams.size() > 0) {
                url = audioStreams.get(0).getUrl();
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (videoStreams != null && videoStreams.size() > 0) {
                url = videoStreams.get(0).getUrl();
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

            List items;

            // The first search opens a session, later searches continue it
            if (searchSession == null) {
                ListInfo info = SearchInfo.getInfo(NewPipe.getService(1), NewPipe.getService(1).getSearchQHFactory().fromQuery(query, searchTypes, ""));
                searchSession = info.getNextPage();
                items = info.getRelatedItems();
            } else {
                ListExtractor.InfoItemsPage page = SearchInfo.getMoreItems(NewPipe.getService(1), NewPipe.getService(1).getSearchQHFactory().fromQuery(query, searchTypes, ""), searchSession);
                searchSession = page.getNextPage();
                items = page.getItems();
            }

            if (items != null) {
                List<SongInfo> songs = new ArrayList<>();
                for (InfoItem item : (List<InfoItem>) items) {
                    if (item instanceof StreamInfoItem) {
                        SongInfo songInfo = new SongInfo();

                        songInfo.setType(StringDecoder.decode(""));

                        StreamInfoItem stream = (StreamInfoItem) item;
                        songInfo.setSongId(stream.getUrl());
                        songInfo.setSongName(stream.getName());
                        songInfo.setUploader(stream.getUploaderName());
                        songInfo.setSongCover(stream.getThumbnailUrl());
                        songInfo.setYUrl(item.getUrl());

                        songs.add(songInfo);
                    }
                }

                return songs;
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
