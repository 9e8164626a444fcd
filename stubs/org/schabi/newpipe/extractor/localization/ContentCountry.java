// Stand-in for NewPipe Extractor's ContentCountry (not served): only the default, which the stand-in does not send.
package org.schabi.newpipe.extractor.localization;

public class ContentCountry {
    public static final ContentCountry DEFAULT = new ContentCountry();

    private ContentCountry() {
    }
}
