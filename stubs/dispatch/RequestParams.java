package dispatch;

import java.util.Map;

/**
 * Stand-in for the parameters a library request is sent with (its headers).
 */
public final class RequestParams {
    public final Map<String, String> headers;

    public RequestParams(Map<String, String> headers) {
        this.headers = headers;
    }
}
