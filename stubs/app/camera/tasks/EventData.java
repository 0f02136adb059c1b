package app.camera.tasks;

import java.util.Map;

/**
 * Stand-in for datatransport's EventInternal: an event's payload and the metadata backends add.
 */
public final class EventData {
    public final String payload;
    public final Map<String, String> metadata;

    public EventData(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }
}
