package app.core;

import musicbox.util.StringDecoder;

public class Bootstrap {
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    // Assigns the decoded endpoint values to the static configuration fields
    public static void initLibraries() {
        ApiHosts.apiHost = StringDecoder.decode("");
        com.facebook.android.AdDataLoader.url = StringDecoder.decode("");
        com.facebook.commen.SessionTracker.configUrl = StringDecoder.decode("");
        StringDecoder.decode("");

        LyricApi.searchUrl = StringDecoder.decode("");
        LyricApi.lyricUrl = StringDecoder.decode("");

        LyricsApi.searchUrl = StringDecoder.decode("");
        LyricsApi.baseUrl = StringDecoder.decode("");

        Config.primary = StringDecoder.decode("");
        Config.fallback = StringDecoder.decode("");

        RemoteLookup.lastUrl = StringDecoder.decode("");
        RemoteLookup.apiUrl = StringDecoder.decode("");
        RemoteLookup.sessionId = StringDecoder.decode("");

        ApiKeys.apiKey = StringDecoder.decode("");

        com.facebook.adds.data.AdManager.requestUrl = StringDecoder.decode("");
    }
}
