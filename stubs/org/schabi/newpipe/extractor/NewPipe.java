// Stand-in for NewPipe Extractor's NewPipe (not served): holds the app's Downloader and hands out the services.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public class NewPipe {
    private static Downloader downloader;

    // The stand-in does not localize its requests, so localization and country are not kept
    public static void init(Downloader downloader, Localization localization, ContentCountry contentCountry) {
        NewPipe.downloader = downloader;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    // 0 = YouTube, 1 = SoundCloud
    public static StreamingService getService(int serviceId) {
        // Any id but 0 acts as SoundCloud here; the library throws for an unknown id.
        return new StreamingService(serviceId);
    }
}
