package coroutines;

/**
 * Stand-in for a kotlinx.coroutines internal cancel handler: invoke(cause) cancels its job with
 * that cause.
 */
public final class CancelHandler {
    public volatile Throwable cancelCause;

    public void invoke(Throwable cause) {
        cancelCause = cause;
    }
}
