// Stand-in for NewPipe Extractor's StreamingService (not served): a service speaking JSON at its base URL.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;

/*
 * Protocol. Every request is a GET made through the Downloader given to NewPipe.init; parameter
 * values are URL-encoded (UTF-8); every key shown is required unless said otherwise.
 *
 *   {base}/search?q=<query>&filter=<content filters joined by ','>&sort=<sort filter>[&page=<token>]
 *     -> {"items":[{"name":"..","url":"..","thumbnailUrl":"..","uploaderName":".."}],"nextPage":"<token>"}
 *     The first page is asked without page=; each later page sends the nextPage token of the page
 *     before. An empty or missing nextPage means there are no more pages. Every item is a stream.
 *
 *   {base}/stream?url=<stream url>
 *     -> {"audioStreams":[{"url":".."}],"videoStreams":[{"url":".."}]}   (arrays may be empty)
 *
 * {base} is youtubeBaseUrl for service 0 and soundcloudBaseUrl for service 1; tests and the start
 * launcher set them to a stand-in server on 127.0.0.1.
 */
public class StreamingService {
    public static String youtubeBaseUrl = "https://www.youtube.com";
    public static String soundcloudBaseUrl = "https://soundcloud.com";

    private final int serviceId;

    StreamingService(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getBaseUrl() {
        return serviceId == 0 ? youtubeBaseUrl : soundcloudBaseUrl;
    }

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory(getBaseUrl());
    }
}
