/*
 * Connects the two caches and the connectivity monitor to the survey API through SyncCallback
 * objects registered in the constructor. Each sync kind is started only through its static sync
 * method, which launches one coroutine on a shared IO scope and is guarded by its own flag.
 * sendAnswer and sendSeenEvent post one item and then remove it from its cache. That removal
 * publishes the shrunk list back through the same observers.
 */
package survey.sync;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;
import com.talsano.surveys.entities.survey.SurveySeenEvent;
import com.talsano.surveys.infrastructure.network.TalsanoApi;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import survey.app.AnswerSyncCoroutine;
import survey.app.SeenSyncCoroutine;
import survey.app.SurveyHolder;
import survey.app.SyncCallback;
import survey.common.ConnectivityMonitor;
import survey.common.Logger;

/**
 * Sends the stored answers and seen events to the survey API: whenever a stored list is published
 * while online, and when the connection comes back. One sync of each kind runs at a time.
 */
public final class SyncService {

    public final SurveyHolder holder;
    public final TalsanoApi api;
    public final ConnectivityMonitor connectivityMonitor;
    public final Logger logger;
    /**
     * A SupervisorJob, so a failure in one sync coroutine does not cancel the scope or the other
     * kind of sync; all of them run on the IO dispatcher.
     */
    public final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    /**
     * Each flag is set by its sync method before a coroutine is launched and blocks further
     * launches of that kind while it stays true.
     */
    public final AtomicBoolean isSyncingAnswers = new AtomicBoolean(false);
    public final AtomicBoolean isSyncingSeen = new AtomicBoolean(false);
    /**
     * Volatile, so a list stored from one thread is seen by coroutines that run on IO threads.
     */
    public volatile List<AnsweredSurveyPoint> answers = Collections.emptyList();
    public volatile List<SurveySeenEvent> seenEvents = Collections.emptyList();

    public SyncService(SurveyHolder holder, TalsanoApi api, ConnectivityMonitor connectivityMonitor, Logger logger) {
        this.holder = holder;
        this.api = api;
        this.connectivityMonitor = connectivityMonitor;
        this.logger = logger;
        // Last: the caches publish their lists at once.
        connectivityMonitor.observe(new SyncCallback(this, 0));
        holder.surveyCache.observeSeenEvents(new SyncCallback(this, 1));
        holder.answerCache.observeAnswers(new SyncCallback(this, 2));
    }

    public static void syncSeenEvents(SyncService service) {
        // compareAndSet lets exactly one caller switch the flag from false to true, so calls made
        // together launch at most one SeenSyncCoroutine.
        if (service.isSyncingSeen.compareAndSet(false, true)) {
            BuildersKt.launch(service.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeenSyncCoroutine(service, null));
        }
    }

    public static void syncAnswers(SyncService service) {
        if (service.isSyncingAnswers.compareAndSet(false, true)) {
            BuildersKt.launch(service.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnswerSyncCoroutine(service, null));
        }
    }

    /**
     * The answer is removed from the cache only after api.sendAnswer returns. If it throws
     * IOException, the answer stays stored for a later sync. Removal is by reference, so this must
     * be the object taken from the cache's published list.
     */
    public static void sendAnswer(SyncService service, AnsweredSurveyPoint answer) throws IOException {
        service.api.sendAnswer(answer);
        service.holder.answerCache.removeAnswer(answer);
    }

    /**
     * As with answers: the event leaves the cache only after the API call returns without
     * throwing.
     */
    public static void sendSeenEvent(SyncService service, SurveySeenEvent event) throws IOException {
        service.api.sendSeenEvent(event);
        service.holder.surveyCache.removeSeenEvent(event);
    }
}
