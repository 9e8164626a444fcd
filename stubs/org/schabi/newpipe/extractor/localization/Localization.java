// Stand-in for NewPipe Extractor's Localization (not served): only the default, which the stand-in does not send.
package org.schabi.newpipe.extractor.localization;

public class Localization {
    public static final Localization DEFAULT = new Localization();

    private Localization() {
    }
}
