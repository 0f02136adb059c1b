package scheduling;

import java.util.Map;
import java.util.logging.Logger;

import backends.TransportBackend;
import guard.Executor;
import persistence.SerialExecutor;

/**
 * Stand-in for datatransport's default scheduler: the registered backends by name, the event
 * store (which also guards the critical section) and the work scheduler.
 */
public final class TransportScheduler {
    public static final Logger logger = Logger.getLogger(TransportScheduler.class.getName());
    public final Map<String, TransportBackend> backendRegistry;
    public final Executor executor;
    public final SerialExecutor eventStore;
    public final WorkScheduler workScheduler;

    public TransportScheduler(Map<String, TransportBackend> backendRegistry, SerialExecutor eventStore, WorkScheduler workScheduler) {
        this.backendRegistry = backendRegistry;
        this.executor = eventStore;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
