/*
 * Keeps a reference to the Application passed in, and nothing else.
 */
package survey.common;

import android.app.Application;

public final class AppLifecycle {

    public final Application application;

    public AppLifecycle(Application application) {
        this.application = application;
    }
}
