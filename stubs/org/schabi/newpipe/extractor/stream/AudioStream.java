// Stand-in for NewPipe Extractor's AudioStream (not served): where a stream's audio can be fetched.
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    private final String url;

    AudioStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
