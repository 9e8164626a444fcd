// Stand-in for NewPipe Extractor's downloader Request (not served): a GET of one URL.
package org.schabi.newpipe.extractor.downloader;

public class Request {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
