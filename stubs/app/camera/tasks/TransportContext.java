package app.camera.tasks;

/**
 * Stand-in for datatransport's TransportContext: the name of the backend events go to.
 */
public final class TransportContext {
    public final String name;

    public TransportContext(String name) {
        this.name = name;
    }
}
