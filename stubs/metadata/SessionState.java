package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

import sessions.SessionFileStore;

/**
 * Stand-in for Crashlytics' per-session user metadata: the user id, if one is set, and the file
 * store the session's metadata is written to.
 */
public final class SessionState {
    public final AtomicMarkableReference<String> userIdRef = new AtomicMarkableReference<>(null, false);
    public final SessionFileStore fileStore;

    public SessionState(SessionFileStore fileStore) {
        this.fileStore = fileStore;
    }
}
