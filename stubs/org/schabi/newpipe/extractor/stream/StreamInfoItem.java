// Stand-in for NewPipe Extractor's StreamInfoItem (not served): one stream found by a search.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {
    private final String name;
    private final String thumbnailUrl;
    private final String uploaderName;

    /**
     * The library's constructor takes service, url, name and type, not these.
     */
    public StreamInfoItem(String name, String url, String thumbnailUrl, String uploaderName) {
        super(url);
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.uploaderName = uploaderName;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUploaderName() {
        return uploaderName;
    }
}
