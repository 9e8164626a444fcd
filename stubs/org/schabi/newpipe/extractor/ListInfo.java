// Stand-in for NewPipe Extractor's ListInfo (not served): the items of a list and its next page.
package org.schabi.newpipe.extractor;

import java.util.List;

public class ListInfo {
    private final Page nextPage;
    private final List<InfoItem> relatedItems;

    protected ListInfo(Page nextPage, List<InfoItem> relatedItems) {
        this.nextPage = nextPage;
        this.relatedItems = relatedItems;
    }

    // null when there is no next page
    public Page getNextPage() {
        return nextPage;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }
}
