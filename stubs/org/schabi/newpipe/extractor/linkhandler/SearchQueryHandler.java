// Stand-in for NewPipe Extractor's SearchQueryHandler (not served): the URL of a search's first page.
package org.schabi.newpipe.extractor.linkhandler;

public class SearchQueryHandler {
    private final String url;

    SearchQueryHandler(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
