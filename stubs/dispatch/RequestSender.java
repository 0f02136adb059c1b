package dispatch;

import request.RequestData;

/**
 * Stand-in for a library's request dispatcher: it holds the transport that sends each request.
 */
public final class RequestSender {
    public final Transport sender;

    public RequestSender(Transport sender) {
        this.sender = sender;
    }

    /** Sends one request's data with its parameters; it may throw when sending fails. */
    public interface Transport {
        void send(RequestData data, RequestParams params);
    }
}
