package crash;

/**
 * Stand-in for the Crashlytics log write run on a worker: appends "elapsed message" to the
 * core's log.
 */
public class LogTask implements Runnable {
    private final CrashCore core;
    private final long elapsed;
    private final String message;
    private final int kind;

    public LogTask(CrashCore core, long elapsed, String message, int kind) {
        this.core = core;
        this.elapsed = elapsed;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        core.log.add(elapsed + " " + message);
    }
}
