// Stand-in for NewPipe Extractor's SearchInfo (not served): asks {base}/search (see StreamingService) for a page.
package org.schabi.newpipe.extractor.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchInfo extends ListInfo {

    private SearchInfo(ListExtractor.InfoItemsPage page) {
        super(page.getNextPage(), page.getItems());
    }

    /**
     * Here and in getMoreItems the service is ignored, so the query URL alone picks the server;
     * the library uses the service's extractor.
     */
    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler query) throws IOException, ExtractionException {
        return new SearchInfo(fetchPage(query.getUrl()));
    }

    public static ListExtractor.InfoItemsPage getMoreItems(StreamingService service, SearchQueryHandler query, Page page) throws IOException, ExtractionException {
        return fetchPage(query.getUrl() + "&page=" + URLEncoder.encode(page.getId(), "UTF-8"));
    }

    private static ListExtractor.InfoItemsPage fetchPage(String url) throws IOException, ExtractionException {
        String body = NewPipe.getDownloader().execute(new Request(url)).responseBody();
        try {
            JSONObject json = new JSONObject(body);
            JSONArray items = json.getJSONArray("items");
            List<InfoItem> found = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Every item is taken as a stream; the library's search also returns channels and
                // playlists.
                found.add(new StreamInfoItem(item.getString("name"), item.getString("url"),
                        item.getString("thumbnailUrl"), item.getString("uploaderName")));
            }
            String next = json.optString("nextPage");
            return new ListExtractor.InfoItemsPage(found, next.isEmpty() ? null : new Page(next));
        } catch (JSONException e) {
            throw new ExtractionException(e);
        }
    }
}
