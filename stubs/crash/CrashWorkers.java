package crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Crashlytics worker set: common is a single background thread.
 */
public class CrashWorkers {
    public final ExecutorService common = Executors.newSingleThreadExecutor();
}
