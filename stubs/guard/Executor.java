package guard;

/**
 * Stand-in for datatransport's SynchronizationGuard, the type the scheduler keeps its guard as.
 */
public interface Executor {
}
