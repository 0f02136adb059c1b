package breadcrumbs;

import crash.BreadcrumbSink;

/**
 * Stand-in for Crashlytics' breadcrumb source: takes the handler that breadcrumbs go to.
 */
public interface HandlerRegistry {
    void register(BreadcrumbSink sink);
}
