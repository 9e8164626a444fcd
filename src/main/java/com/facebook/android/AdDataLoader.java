package com.facebook.android;

/**
 * Loads the cross-promotion list from its url, which Bootstrap sets.
 */
public class AdDataLoader {
    public static String url = "";
}
