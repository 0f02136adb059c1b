package crash;

/**
 * Stand-in for the Crashlytics breadcrumb handler: it writes into the core it holds.
 */
public class BreadcrumbSink {
    public final CrashCore core;

    public BreadcrumbSink(CrashCore core) {
        this.core = core;
    }
}
