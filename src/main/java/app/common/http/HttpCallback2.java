package app.common.http;

/**
 * Receives the outcome of one request made through {@link RequestHelper}, on the main thread.
 * {@code code} is the request code the caller passed, so one callback can serve several requests.
 */
public interface HttpCallback2 {

    /** The answer's body text. */
    void httpSuccess(String body, int code);

    /** Why the request failed (no connection, HTTP error status, unreadable body). */
    void httpFail(String msg, int code);
}
