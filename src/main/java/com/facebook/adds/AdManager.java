package com.facebook.adds;

/**
 * Requests the ad of a screen's placement. No ad network runs here, so no ad is ever shown.
 */
public class AdManager {
    public static final String PLACEMENT_MAIN = "main";
    public static final String PLACEMENT_SEARCH = "search";

    /**
     * Both arguments are ignored, and the listener is never called.
     */
    public static void request(String placement, Object listener) {
    }

    /** True while a requested ad is on screen. */
    public static boolean isAdActive() {
        return false;
    }
}
