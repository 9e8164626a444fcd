/*
 * Carries out each extractor request as a plain GET on one OkHttp client built once in the
 * constructor, and wraps the whole response body text in the extractor's Response.
 */
package app.helper;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

import java.io.IOException;

import okhttp3.OkHttpClient;

// The Downloader the app hands to NewPipe: every extractor request goes through OkHttp
public class WebFetcher extends Downloader {
    public static WebFetcher instance;

    private final OkHttpClient client;

    public WebFetcher(OkHttpClient.Builder builder) {
        this.client = builder.build();
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Only the request's URL is copied into the OkHttp request, so it goes out as a GET with
        // OkHttp's default headers.
        okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(request.url()).build();
        okhttp3.Response httpResponse = client.newCall(httpRequest).execute();
        return new Response(httpResponse.body().string());
    }
}
