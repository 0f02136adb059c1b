/*
 * Gathers the dependencies passed to its constructor into public final fields and has no methods.
 * It takes four IdGenerator and three SurveyHolder arguments of matching types, so callers must
 * keep parameter order. Swapping two of the same type still compiles.
 */
package survey.display;

import survey.app.SurveyHolder;
import survey.common.AppLifecycle;
import survey.common.Logger;
import survey.concurrent.Executor;
import survey.ids.IdGenerator;
import survey.platform.NotificationHelper;
import survey.platform.TimeProvider;

public final class SyncManager {

    public final IdGenerator idGenerator1;
    public final IdGenerator idGenerator2;
    public final SurveyHolder holder1;
    public final SurveyHolder holder2;
    public final SurveyHolder holder3;
    public final RemoteStore remoteStore;
    public final AppLifecycle appLifecycle;
    public final NotificationHelper notificationHelper;
    public final IdGenerator idGenerator3;
    public final IdGenerator idGenerator4;
    public final Executor executor;
    public final TimeProvider timeProvider;
    public final Logger logger;

    /**
     * Each parameter goes into the field of the same name with no null checks, so a null argument
     * is stored as null.
     */
    public SyncManager(IdGenerator idGenerator1, IdGenerator idGenerator2, SurveyHolder holder1,
            SurveyHolder holder2, SurveyHolder holder3, RemoteStore remoteStore,
            AppLifecycle appLifecycle, NotificationHelper notificationHelper,
            IdGenerator idGenerator3, IdGenerator idGenerator4, Executor executor,
            TimeProvider timeProvider, Logger logger) {
        this.idGenerator1 = idGenerator1;
        this.idGenerator2 = idGenerator2;
        this.holder1 = holder1;
        this.holder2 = holder2;
        this.holder3 = holder3;
        this.remoteStore = remoteStore;
        this.appLifecycle = appLifecycle;
        this.notificationHelper = notificationHelper;
        this.idGenerator3 = idGenerator3;
        this.idGenerator4 = idGenerator4;
        this.executor = executor;
        this.timeProvider = timeProvider;
        this.logger = logger;
    }
}
