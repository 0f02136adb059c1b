package scheduling;

import app.camera.tasks.TransportContext;

/**
 * Stand-in for datatransport's WorkScheduler: schedules the upload of a context's stored events.
 */
public interface WorkScheduler {
    void schedule(TransportContext context, int attempt);
}
