/*
 * Cancels each queued, then each running call on the shared client's dispatcher whose request tag
 * equals the given tag. Matching uses tag.equals, so a null tag throws NullPointerException.
 */
package lib.network;

import com.facebook.android.util.RecomUtils;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * Cancels the shared client's queued and running calls that carry a tag.
 */
public class RequestCanceller {
    public static void cancel(Object tag) {
        Dispatcher dispatcher = RecomUtils.getHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
