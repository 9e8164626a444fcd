package com.facebook.commen;

/**
 * Tracks the app's sessions against a remote config, whose url Bootstrap sets.
 */
public class SessionTracker {
    public static String configUrl = "";
}
