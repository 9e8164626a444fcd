// Stand-in for NewPipe Extractor's Downloader (not served): the app's HTTP client, which makes every request.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

public abstract class Downloader {
    public abstract Response execute(Request request) throws IOException;
}
