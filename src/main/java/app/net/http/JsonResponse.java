package app.net.http;

/**
 * The answer of one RequestExecutor call: its HTTP status and the parsed body.
 */
public class JsonResponse<T> {
    public int code;
    public T body;

    public boolean isSuccessful() {
        // A 2xx status is not enough: a body must also be set.
        return code >= 200 && code < 300 && body != null;
    }
}
