package backend;

import app.camera.tasks.EventData;

/**
 * Stand-in for the decorating part of a datatransport backend.
 */
public interface BackendFactory {
    /** Returns the event with what the backend adds to it before it is stored. */
    EventData decorate(EventData event);
}
