package crash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Crashlytics core: its start time, its worker threads, and the log that
 * breadcrumbs are written into (one "elapsed message" line each).
 */
public class CrashCore {
    public final long startTime;
    public final CrashWorkers workers = new CrashWorkers();
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public CrashCore(long startTime) {
        this.startTime = startTime;
    }
}
