package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the measurement SDK's persisted session state, kept in memory. A session expires
 * when more than the timeout (30 minutes) has passed since the last activity.
 */
public class PersistedState {
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    public final AtomicBoolean startNewSession = new AtomicBoolean(false);
    public final AtomicLong lastActiveTime = new AtomicLong(0L);
    public final AtomicLong sessionId = new AtomicLong(0L);
    public final AtomicReference<String> storedValue = new AtomicReference<>();

    public boolean isSessionExpired(long time) {
        return time - lastActiveTime.get() > SESSION_TIMEOUT_MS;
    }
}
