package tasks;

/**
 * Stand-in for datatransport's TransportScheduleCallback: null once the event is queued, else the
 * reason it was not.
 */
public interface TaskCompleter {
    void complete(Exception error);
}
