// Stand-in for NewPipe Extractor's ListExtractor (not served): only its page of items.
package org.schabi.newpipe.extractor;

import java.util.List;

public class ListExtractor {

    public static class InfoItemsPage {
        private final List<InfoItem> items;
        private final Page nextPage;

        public InfoItemsPage(List<InfoItem> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<InfoItem> getItems() {
            return items;
        }

        // null when there is no next page
        public Page getNextPage() {
            return nextPage;
        }
    }
}
