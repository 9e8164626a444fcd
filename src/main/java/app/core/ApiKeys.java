package app.core;

/**
 * Key and base address of the search and song-url API; empty until set.
 */
public class ApiKeys {
    /**
     * These are not persisted, so they start empty on every process start.
     */
    public static String apiKey = "";
    public static String baseUrl = "";
}
