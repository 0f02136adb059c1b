package persistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.tasks.EventData;
import app.camera.tasks.TransportContext;

/**
 * Stand-in for datatransport's event store, which is also its synchronization guard: it keeps
 * the persisted events in memory and runs submitted work one at a time, in the caller's thread.
 */
public final class SerialExecutor implements guard.Executor {
    public final List<EventData> events = Collections.synchronizedList(new ArrayList<>());

    public synchronized void submit(Runnable work) {
        work.run();
    }

    public void persist(TransportContext context, EventData event) {
        events.add(event);
    }
}
