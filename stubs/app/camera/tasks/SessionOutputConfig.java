package app.camera.tasks;

/**
 * Stand-in for the CameraX object that owns the session opener a new capture session is opened
 * with.
 */
public final class SessionOutputConfig {
    public final SessionStarter delegate;

    public SessionOutputConfig(SessionStarter delegate) {
        this.delegate = delegate;
    }
}
