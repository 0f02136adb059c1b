/*
 * Bundles the API client, the survey holder, the app lifecycle, the sync manager and the logger
 * into one immutable object. All five are set once in the constructor, and the class declares no
 * methods that use them.
 */
package survey.session;

import com.talsano.surveys.infrastructure.network.TalsanoApi;

import survey.app.SurveyHolder;
import survey.common.AppLifecycle;
import survey.common.Logger;
import survey.display.SyncManager;

public final class SessionState {

    public final TalsanoApi api;
    public final SurveyHolder holder;
    public final AppLifecycle appLifecycle;
    public final SyncManager syncManager;
    public final Logger logger;

    public SessionState(TalsanoApi api, SurveyHolder holder, AppLifecycle appLifecycle,
            SyncManager syncManager, Logger logger) {
        this.api = api;
        this.holder = holder;
        this.appLifecycle = appLifecycle;
        this.syncManager = syncManager;
        this.logger = logger;
    }
}
