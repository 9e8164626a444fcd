// Stand-in for NewPipe Extractor's Page (not served): the server's token for the next page of a list.
package org.schabi.newpipe.extractor;

public class Page {
    private final String id;

    public Page(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
