// Stand-in for NewPipe Extractor's VideoStream (not served): where a stream's video can be fetched.
package org.schabi.newpipe.extractor.stream;

public class VideoStream {
    private final String url;

    VideoStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
