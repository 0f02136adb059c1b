/*
 * Sends every pending seen event held by a SyncService until its list is empty, logs the outcome
 * and then clears the seen-sync flag. It is a Kotlin suspend lambda over a coroutine scope, and
 * invoke makes a new instance through create and runs its invokeSuspend right away.
 */
package survey.app;

import com.talsano.surveys.entities.survey.SurveySeenEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import survey.logging.LoggerImpl;
import survey.sync.SyncService;
import survey.util.Checks;

public final class SeenSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final SyncService syncService;

    public SeenSyncCoroutine(SyncService syncService, Continuation continuation) {
        super(2, continuation);
        this.syncService = syncService;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SeenSyncCoroutine coroutine = new SeenSyncCoroutine(this.syncService, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The fresh instance carries the scope, so repeated invokes never share state through this
        // object's scope field.
        SeenSyncCoroutine coroutine = (SeenSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SyncService syncService = this.syncService;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Checks.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // Keep sending until no pending seen events are left
            while (!((List) syncService.seenEvents).isEmpty()) {
                for (SurveySeenEvent event : (List<SurveySeenEvent>) syncService.seenEvents) {
                    SyncService.sendSeenEvent(syncService, event);
                }
            }
            ((LoggerImpl) syncService.logger).d("All `seen` statuses have been synchronized.");
        } catch (Exception e) {
            // Any Exception ends the run: it is wrapped with a message, logged as an error, and
            // the method then returns Unit normally.
            Checks.checkNotNull(coroutineScope);
            ((LoggerImpl) syncService.logger).e(new IllegalStateException("Error occurred during synchronization of `seen` statuses.", e));
        } finally {
            ((AtomicBoolean) syncService.isSyncingSeen).set(false);
        }
        // isSyncingSeen is reset in finally whether sending finished or failed, so a later trigger
        // can start a new run.
        return Unit.INSTANCE;
    }
}
