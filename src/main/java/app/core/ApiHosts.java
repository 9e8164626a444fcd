package app.core;

/**
 * Endpoint of the remote country config; Bootstrap sets it.
 */
public class ApiHosts {
    /**
     * A plain static that starts empty; only an assignment gives it a value.
     */
    public static String apiHost = "";
}
