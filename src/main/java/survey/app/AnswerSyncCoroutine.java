/*
 * Sends every pending answer held by a SyncService until its answer list is empty, logs the
 * outcome and then clears the service's answer-sync flag. It runs as a Kotlin suspend lambda that
 * takes a coroutine scope, and invoke builds a fresh instance through create and runs that
 * instance's invokeSuspend at once.
 */
package survey.app;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;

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

public final class AnswerSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final SyncService syncService;

    public AnswerSyncCoroutine(SyncService syncService, Continuation continuation) {
        super(2, continuation);
        this.syncService = syncService;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AnswerSyncCoroutine coroutine = new AnswerSyncCoroutine(this.syncService, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create returns a new instance bound to the given scope, and invokeSuspend runs on that
        // new instance, so this object's own scope field is left untouched.
        AnswerSyncCoroutine coroutine = (AnswerSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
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
            // Keep sending until no pending answers are left
            while (!((List) syncService.answers).isEmpty()) {
                for (AnsweredSurveyPoint answer : (List<AnsweredSurveyPoint>) syncService.answers) {
                    SyncService.sendAnswer(syncService, answer);
                    ((LoggerImpl) syncService.logger).d("Answer has been synchronized.");
                }
            }
            ((LoggerImpl) syncService.logger).d("All answers have been synchronized.");
        } catch (Exception e) {
            // Failures are logged as an error and not rethrown, so the coroutine still returns
            // Unit normally.
            Checks.checkNotNull(coroutineScope);
            ((LoggerImpl) syncService.logger).e(new IllegalStateException("Answers synchronization failed. It will retry later.", e));
        } finally {
            ((AtomicBoolean) syncService.isSyncingAnswers).set(false);
        }
        // The finally block has already cleared isSyncingAnswers on both the success and the
        // failure path, so a later sync request can start a new run.
        return Unit.INSTANCE;
    }
}
