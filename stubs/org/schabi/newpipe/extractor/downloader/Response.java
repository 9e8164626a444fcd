// Stand-in for NewPipe Extractor's downloader Response (not served): the body text of a reply.
package org.schabi.newpipe.extractor.downloader;

public class Response {
    private final String responseBody;

    public Response(String responseBody) {
        this.responseBody = responseBody;
    }

    public String responseBody() {
        return responseBody;
    }
}
