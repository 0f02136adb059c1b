package measurement;

/**
 * Stand-in for the measurement service that owns the logger, the persisted state, the event
 * logger and the session component. Its worker is the thread that created it. ensureX fail when
 * a component was not created.
 */
public class MeasurementService {
    public final Thread worker = Thread.currentThread();
    public MeasurementLog logger = new MeasurementLog();
    public PersistedState store = new PersistedState();
    public EventLogger events = new EventLogger();
    public boolean enabled = true;
    private final SessionComponent session = new SessionComponent(this);

    public boolean isEnabled() {
        return enabled;
    }

    public SessionComponent session() {
        return session;
    }

    public static void ensureLogger(MeasurementLog log) {
        ensure(log);
    }

    public static void ensureStore(PersistedState store) {
        ensure(store);
    }

    public static void ensureEvents(EventLogger events) {
        ensure(events);
    }

    private static void ensure(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
