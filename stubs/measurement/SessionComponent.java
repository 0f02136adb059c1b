package measurement;

/**
 * Stand-in for the measurement SDK's session component. Its calls must come from the service's
 * worker thread and, for some, after initialize(); reset() counts session resets.
 */
public class SessionComponent extends ServiceComponent {
    private boolean initialized;
    public int resets;

    public SessionComponent(MeasurementService service) {
        super(service);
    }

    public void initialize() {
        initialized = true;
    }

    public void checkOnWorker() {
        if (Thread.currentThread() != service.worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void reset() {
        resets++;
    }
}
