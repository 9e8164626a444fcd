// Stand-in for NewPipe Extractor's InfoItem (not served): an item of a list, known by its URL.
package org.schabi.newpipe.extractor;

public class InfoItem {
    private final String url;

    protected InfoItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
