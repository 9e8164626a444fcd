// Stand-in for NewPipe Extractor's SearchQueryHandlerFactory (not served): builds a service's search URL.
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchQueryHandlerFactory {
    private final String baseUrl;

    public SearchQueryHandlerFactory(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public SearchQueryHandler fromQuery(String query, List<String> contentFilters, String sortFilter) throws ExtractionException {
        try {
            return new SearchQueryHandler(baseUrl + "/search?q=" + URLEncoder.encode(query, "UTF-8")
                    + "&filter=" + URLEncoder.encode(String.join(",", contentFilters), "UTF-8")
                    + "&sort=" + URLEncoder.encode(sortFilter, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new ExtractionException(e);
        }
    }
}
