package request;

/**
 * Stand-in for the body of a library request.
 */
public final class RequestData {
    public final byte[] body;

    public RequestData(byte[] body) {
        this.body = body;
    }
}
