package callbacks;

import messaging.ResponseCallback;

/**
 * Holds the event sink that is listening now, or null.
 */
public final class CallbackDispatcher {
    public volatile ResponseCallback callback;
}
