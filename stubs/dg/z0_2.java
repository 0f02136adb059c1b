package dg;

/**
 * Stand-in for a kotlinx.coroutines internal job: n(cause) cancels it with that cause.
 */
public final class z0_2 {
    public volatile Throwable cancelCause;

    public void n(Throwable cause) {
        cancelCause = cause;
    }
}
