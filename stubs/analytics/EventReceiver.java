package analytics;

import android.os.Bundle;

/**
 * Stand-in for Crashlytics' analytics event receiver: told of each analytics event.
 */
public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
