// Stand-in for NewPipe Extractor's StreamInfo (not served): asks {base}/stream (see StreamingService) for a stream's media.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StreamInfo {
    private final List<AudioStream> audioStreams = new ArrayList<>();
    private final List<VideoStream> videoStreams = new ArrayList<>();

    private StreamInfo() {
    }

    public static StreamInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        String body = NewPipe.getDownloader().execute(
                new Request(service.getBaseUrl() + "/stream?url=" + URLEncoder.encode(url, "UTF-8"))).responseBody();
        try {
            JSONObject json = new JSONObject(body);
            StreamInfo info = new StreamInfo();
            JSONArray audio = json.getJSONArray("audioStreams");
            for (int i = 0; i < audio.length(); i++) {
                info.audioStreams.add(new AudioStream(audio.getJSONObject(i).getString("url")));
            }
            JSONArray video = json.getJSONArray("videoStreams");
            for (int i = 0; i < video.length(); i++) {
                info.videoStreams.add(new VideoStream(video.getJSONObject(i).getString("url")));
            }
            // Empty audio and video lists are returned as they are, whereas the library's
            // StreamInfo throws when it finds no stream at all.
            return info;
        } catch (JSONException e) {
            throw new ExtractionException(e);
        }
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
