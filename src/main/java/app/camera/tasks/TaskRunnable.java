/*
 * Packs many unrelated deferred jobs into one Runnable. The constructor stores four untyped
 * arguments and a case index, and run casts the arguments to the types of the chosen branch. The
 * branches release a camera capture session, forward capture callbacks, send a request, schedule a
 * transport event, write session state to files, send bridge messages, report answered survey
 * questions, and reply with an error. Any other index initializes a FirebaseApp. Callers must pass
 * the arguments in the order and with the types the branch expects, or run throws a
 * ClassCastException.
 */
package app.camera.tasks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Looper;
import android.util.Log;

import com.talsano.surveys.entities.survey.Survey;
import com.talsano.surveys.entities.survey.Workspace;
import com.talsano.surveys.entities.survey.questions.SurveyPoint;
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint;
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint;
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import util.AnswerMapper;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import analytics.SurveyAnalytics;
import survey.app.AnswerDetails;
import survey.app.AnswerPayload;
import answers.AnswerTextFormatter;
import survey.app.SurveyHolder;
import survey.app.SurveyListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import backend.BackendFactory;
import backends.TransportBackend;
import bridge.BridgeSender;
import callbacks.CallbackDispatcher;
import capture.CaptureCallbackWrapper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import common.Closer;
import core.AppInitializer;
import core.InitResult;
import core.OptionsBundle;
import com.google.android.gms.common.internal.Preconditions;
import dispatch.RequestParams;
import dispatch.RequestSender;
import dispatch.ScheduleTask;
import kotlin.Pair;
import executors.MainExecutor;
import formatters.AnswerFormatters;
import com.google.common.util.concurrent.ListenableFuture;
import futureutils.ListFuture;
import guard.Executor;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import messaging.Messenger;
import messaging.ResponseCallback;
import metadata.SessionState;
import persistence.SerialExecutor;
import com.google.android.gms.tasks.TaskCompletionSource;
import replies.ReplyRegistry;
import request.RequestData;
import scheduling.TransportScheduler;
import sessions.SessionFileStore;
import tasks.TaskCompleter;
import kotlin.text.StringsKt;
import survey.answers.AnswerTracker;

public final class TaskRunnable implements Runnable {
    /**
     * Indices 0 to 9 have their own branches; every other value, including negatives, runs the
     * FirebaseApp initialization branch.
     */
    public final int caseIndex;
    /**
     * What first to fourth hold depends on caseIndex. Cases 7 and 9 pass fourth on uncast, so it
     * may be any object.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * caseIndex is the last constructor argument, not the first.
     */
    public TaskRunnable(Object first, Object second, Object third, Object fourth, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0: {
                Camera2Impl camera = (Camera2Impl) this.first;
                CaptureSession session = (CaptureSession) this.second;
                androidx.camera.core.impl.DeferrableSurface surface = (androidx.camera.core.impl.DeferrableSurface) this.third;
                Runnable runnable = (Runnable) this.fourth;
                // The session leaves pendingSessions before its release future is built and the
                // surface is closed.
                camera.pendingSessions.remove(session);
                ListenableFuture releaseFuture = camera.buildReleaseFuture(session);
                surface.close();
                // Combines the session release future with the surface's termination future.
                List pending = Arrays.asList(new ListenableFuture[]{releaseFuture, surface.getTerminationFuture()});
                // The runnable is a listener on the combined future. It runs on MainExecutor once
                // that future completes, whether it succeeds or fails.
                new ListFuture(new ArrayList<>(pending), false, MainExecutor.instance()).addListener(runnable, MainExecutor.instance());
                return;
            }
            case 1: {
                // Cases 1 to 3 forward one Camera2 capture event unchanged to the wrapped
                // callback. Only the type of the fourth argument differs between them.
                CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper) this.first;
                wrapper.callback.onCaptureProgressed((CameraCaptureSession) this.second, (CaptureRequest) this.third, (CaptureResult) this.fourth);
                return;
            }
            case 2: {
                CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper) this.first;
                wrapper.callback.onCaptureCompleted((CameraCaptureSession) this.second, (CaptureRequest) this.third, (TotalCaptureResult) this.fourth);
                return;
            }
            case 3: {
                CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper) this.first;
                wrapper.callback.onCaptureFailed((CameraCaptureSession) this.second, (CaptureRequest) this.third, (CaptureFailure) this.fourth);
                return;
            }
            case 4: {
                RequestSender requestSender = (RequestSender) this.first;
                RequestData requestData = (RequestData) this.second;
                RequestParams requestParams = (RequestParams) this.third;
                TaskCompletionSource completion = (TaskCompletionSource) this.fourth;
                // On success the task completes with a null result. A RuntimeException from send
                // fails the task instead of escaping run.
                try {
                    requestSender.sender.send(requestData, requestParams);
                    completion.setResult(null);
                } catch (RuntimeException e) {
                    completion.setException(e);
                }
                return;
            }
            case 5: {
                TransportScheduler scheduler = (TransportScheduler) this.first;
                TransportContext context = (TransportContext) this.second;
                TaskCompleter completer = (TaskCompleter) this.third;
                EventData event = (EventData) this.fourth;
                Logger logger = TransportScheduler.logger;
                try {
                    // Backends are looked up by the context's name. An unregistered name is logged
                    // and reported through the completer as an IllegalArgumentException, not
                    // thrown.
                    TransportBackend backend = scheduler.backendRegistry.get(context.name);
                    IllegalArgumentException error;
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", context.name);
                        logger.warning(message);
                        error = new IllegalArgumentException(message);
                    } else {
                        // The backend decorates the event before it is scheduled. complete(null)
                        // is called right after submit returns, so success here means the event
                        // was submitted, not delivered.
                        EventData decorated = ((BackendFactory) backend).decorate(event);
                        Executor executor = scheduler.executor;
                        ((SerialExecutor) executor).submit(new ScheduleTask(scheduler, context, decorated, 1));
                        error = null;
                    }
                    completer.complete(error);
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    completer.complete(e);
                }
                return;
            }
            case 6: {
                SessionState state = (SessionState) this.first;
                String sessionId = (String) this.second;
                Map keys = (Map) this.third;
                List rollouts = (List) this.fourth;
                // The user id is written only when the reference holds a non-null value.
                if ((String) ((AtomicMarkableReference) state.userIdRef).getReference() != null) {
                    ((SessionFileStore) state.fileStore).writeUserId(sessionId, (String) ((AtomicMarkableReference) state.userIdRef).getReference());
                }
                // Key data is written only when the map has entries, so an empty map leaves the
                // stored keys untouched.
                if (!keys.isEmpty()) {
                    ((SessionFileStore) state.fileStore).writeKeyData(sessionId, keys, false);
                }
                if (!rollouts.isEmpty()) {
                    // The rollouts-state file in the session's storage holds the rollout list as
                    // serialized JSON.
                    File file = ((SessionFileStore) state.fileStore).storage.sessionFile(sessionId, "rollouts-state");
                    if (rollouts.isEmpty()) {
                        SessionFileStore.discardFile(file, "Rollout state is empty for session: " + sessionId);
                    } else {
                        BufferedWriter writer = null;
                        try {
                            String json = SessionFileStore.serializeRollouts(rollouts);
                            // FileOutputStream truncates any existing file, so the new JSON
                            // replaces the old state.
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), SessionFileStore.CHARSET));
                            writer.write(json);
                            writer.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                            SessionFileStore.deleteFile(file);
                        } finally {
                            // Runs on every path, including after the file was deleted. writer is
                            // still null if serialization failed before the stream was opened.
                            Closer.closeQuietly(writer, "Failed to close rollouts state file.");
                        }
                    }
                }
                return;
            }
            case 7: {
                BridgeSender sender = (BridgeSender) this.first;
                String code = (String) this.second;
                String message = (String) this.third;
                ((Messenger) sender.messenger).send(code, message, this.fourth);
                return;
            }
            case 8: {
                AnswerTracker tracker = (AnswerTracker) this.first;
                String responseUuid = (String) this.second;
                String visitorUuid = (String) this.third;
                AnswerDetails answerDetails = (AnswerDetails) this.fourth;
                // The payload is rebuilt for each listener. With no listeners nothing is checked,
                // so an empty answers list throws only when at least one listener exists.
                for (SurveyListener listener : (ArrayList<SurveyListener>) tracker.listeners()) {
                    SurveyPoint surveyPoint = answerDetails.surveyPoint;
                    List answers = answerDetails.answers;
                    if (answers.isEmpty()) {
                        throw new IllegalArgumentException("The answers list must contain at least one item, even if it's an empty fallback answer.");
                    }

                    // Builds the answer type, ids and text reported for this survey point.
                    AnswerPayload payload;
                    if (surveyPoint instanceof SurveyCtaSurveyPoint) {
                        // Call-to-action points report only their answer type, with no ids or
                        // value.
                        payload = new AnswerPayload(surveyPoint.getAnswerType(), null, null, null);
                    } else if (surveyPoint instanceof SurveyFormSurveyPoint) {
                        // Keeps only answers whose content is non-null and non-blank. For contents
                        // "Ann", "  ", null, only the "Ann" answer is kept.
                        ArrayList filled = new ArrayList<>();
                        for (Object answer : answers) {
                            String content = ((SurveyAnswer) answer).content;
                            if (content != null && !StringsKt.isBlank(content)) {
                                filled.add(answer);
                            }
                        }
                        // Joins with " | " and a negative limit, which means no truncation. An
                        // empty result becomes a null value.
                        String value = CollectionsKt.joinToString(filled, " | ", "", "", -1, "...", AnswerFormatters.FORM_CONTENT);
                        if (value.length() == 0) {
                            value = null;
                        }
                        payload = new AnswerPayload(surveyPoint.getAnswerType(), null, null, value);
                    } else if (surveyPoint instanceof SurveyNpsSurveyPoint) {
                        // NPS answers are mapped entirely by AnswerMapper.
                        payload = AnswerMapper.map(surveyPoint, answers);
                    } else if (surveyPoint instanceof SurveyQuestionSurveyPoint) {
                        SurveyQuestionSurveyPoint question = (SurveyQuestionSurveyPoint) surveyPoint;
                        String answerType = question.getAnswerType();
                        // A null answer type is handled before the switch, because switching on a
                        // null String throws NullPointerException.
                        if (answerType == null) {
                            payload = new AnswerPayload(question.getAnswerType(), null, null, null);
                        } else {
                            switch (answerType) {
                                case "numerical_scale":
                                case "rating":
                                case "single":
                                case "csat":
                                case "smiley_scale": {
                                    // These single-value types use only the first answer. Its
                                    // questionAnswerId becomes answerId, and empty text becomes
                                    // null.
                                    String value = AnswerMapper.answerText((SurveyAnswer) answers.get(0));
                                    if (value.length() == 0) {
                                        value = null;
                                    }
                                    payload = new AnswerPayload(question.getAnswerType(),
                                            ((SurveyAnswer) answers.get(0)).questionAnswerId, null, value);
                                    break;
                                }
                                case "matrix": {
                                    // Matrix answers without a non-blank column name are left out
                                    // of the joined value.
                                    ArrayList filled = new ArrayList<>();
                                    for (Object answer : answers) {
                                        String matrixColumnName = ((SurveyAnswer) answer).matrixColumnName;
                                        if (matrixColumnName != null && !StringsKt.isBlank(matrixColumnName)) {
                                            filled.add(answer);
                                        }
                                    }
                                    String value = CollectionsKt.joinToString(filled, " | ", "", "", -1, "...", new AnswerTextFormatter(1));
                                    if (value.length() == 0) {
                                        value = null;
                                    }
                                    payload = new AnswerPayload(question.getAnswerType(), null, null, value);
                                    break;
                                }
                                case "date":
                                    payload = AnswerMapper.map(question, answers);
                                    break;
                                case "text": {
                                    // Text answers report the raw first answer; unlike other
                                    // types, an empty string is not turned into null.
                                    String answer = ((SurveyAnswer) answers.get(0)).answer;
                                    payload = new AnswerPayload(question.getAnswerType(), null, null, answer);
                                    break;
                                }
                                case "multiple": {
                                    // Null ids are skipped and duplicates collapse in the set. Ids
                                    // 5, 5 and null give {5}.
                                    ArrayList ids = new ArrayList<>();
                                    for (Object answer : answers) {
                                        Long questionAnswerId = ((SurveyAnswer) answer).questionAnswerId;
                                        if (questionAnswerId != null) {
                                            ids.add(questionAnswerId);
                                        }
                                    }
                                    Set answerIds = CollectionsKt.toSet(ids);
                                    // The value joins every answer, including those without an id.
                                    String value = CollectionsKt.joinToString(answers, " | ", "", "", -1, "...", new AnswerTextFormatter(0));
                                    if (value.length() == 0) {
                                        value = null;
                                    }
                                    payload = new AnswerPayload(question.getAnswerType(), null, answerIds, value);
                                    break;
                                }
                                default:
                                    // Unrecognized answer types report only the type.
                                    payload = new AnswerPayload(question.getAnswerType(), null, null, null);
                                    break;
                            }
                        }
                    } else {
                        payload = new AnswerPayload(surveyPoint.getAnswerType(), null, null, null);
                    }

                    Workspace workspace = (Workspace) ((SurveyHolder) tracker.holder).context.workspace;
                    // A missing workspace throws, which also stops reporting to any remaining
                    // listeners.
                    if (workspace == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    String panelAnswerUrlTemplate = workspace.getPanelAnswerUrlTemplate();
                    Survey survey = answerDetails.survey;
                    String templateSurveyId = survey.getId();
                    // Both placeholders are replaced case-sensitively. With template
                    // ".../{survey_id}/{response_uuid}", survey "s1" and response "r9", the result
                    // is ".../s1/r9".
                    String panelAnswerUrl = StringsKt.replace(StringsKt.replace(panelAnswerUrlTemplate, "{survey_id}", templateSurveyId, false),
                            "{response_uuid}", responseUuid, false);
                    String surveyId = survey.getId();
                    String surveyName = survey.getName();
                    long questionId = surveyPoint.getId();
                    String title = surveyPoint.getTitle();
                    // A null title is reported as an empty string.
                    if (title == null) {
                        title = "";
                    }
                    // Every listener must be a SurveyAnalytics, or the cast throws.
                    SurveyAnalytics analytics = (SurveyAnalytics) listener;
                    Pair[] params = new Pair[12];
                    params[0] = new Pair("event_type", "onQuestionAnswered");
                    params[1] = new Pair("surveyId", surveyId);
                    params[2] = new Pair("surveyName", surveyName);
                    params[3] = new Pair("responseUuid", responseUuid);
                    params[4] = new Pair("visitorUuid", visitorUuid);
                    params[5] = new Pair("panelAnswerUrl", panelAnswerUrl);
                    Long boxedQuestionId = questionId;
                    params[6] = new Pair("questionId", boxedQuestionId);
                    params[7] = new Pair("question", title);
                    params[8] = new Pair("answerType", payload.answerType);
                    params[9] = new Pair("answerId", payload.answerId);
                    Set answerIds = payload.answerIds;
                    // Null answerIds become an empty list, so the answerIds key always holds a
                    // list.
                    List answerIdList = answerIds != null ? CollectionsKt.toList(answerIds) : EmptyList.INSTANCE;
                    params[10] = new Pair("answerIds", answerIdList);
                    params[11] = new Pair("answerValue", payload.answerValue);
                    // Keys with null values, such as a missing answerId, are kept as entries in
                    // the map.
                    HashMap event = MapsKt.hashMapOf(params);
                    ResponseCallback responseCallback = analytics.tracker.callback;
                    // Without a registered callback, the event is dropped.
                    if (responseCallback != null) {
                        responseCallback.reply(event);
                    }
                }
                return;
            }
            case 9: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.first;
                String code = (String) this.second;
                String message = (String) this.third;
                ResponseCallback callback = dispatcher.callback;
                // The error is sent only if the callback exists, is not done, and is still the
                // current one in its registry; otherwise nothing is sent.
                if (callback != null && !callback.done.get()) {
                    ReplyRegistry registry = callback.registry;
                    if (((AtomicReference) registry.current).get() == callback) {
                        MessageCodec codec = (MessageCodec) registry.codec;
                        BinaryMessenger messenger = codec.messenger;
                        // Code, message and the fourth argument as details are encoded into one
                        // error buffer and sent on the codec's channel.
                        ByteBuffer buffer = codec.encoder.encodeError(code, message, this.fourth);
                        messenger.send(codec.channel, buffer);
                    }
                }
                return;
            }
            default: {
                AppInitializer initializer = (AppInitializer) this.first;
                OptionsBundle options = (OptionsBundle) this.second;
                String appName = (String) this.third;
                TaskCompletionSource completion = (TaskCompletionSource) this.fourth;
                try {
                    String apiKey = options.apiKey;
                    // checkNotEmpty throws IllegalArgumentException for a null or empty value. The
                    // catch below turns that into a failed task.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                    String appId = options.appId;
                    Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                    String databaseUrl = options.databaseUrl;
                    String messagingSenderId = options.messagingSenderId;
                    String projectId = options.projectId;
                    String storageBucket = options.storageBucket;
                    String trackingId = options.trackingId;
                    FirebaseOptions firebaseOptions = new FirebaseOptions.Builder().setApplicationId(appId).setApiKey(apiKey).setDatabaseUrl(databaseUrl).setGaTrackingId(trackingId)
                            .setGcmSenderId(messagingSenderId).setStorageBucket(storageBucket).setProjectId(projectId).build();

                    try {
                        // Gives the current thread a Looper before initializeApp runs. Any
                        // exception here is ignored.
                        Looper.prepare();
                    } catch (Exception e) {
                        // the thread already has a looper
                    }

                    String authDomain = options.authDomain;
                    // An auth domain is recorded under the app name only when one is given; any
                    // earlier entry for that name is left as is.
                    if (authDomain != null) {
                        AppInitializer.customAuthDomains.put(appName, authDomain);
                    }
                    // initializeApp throws if an app with this name already exists, and that
                    // failure reaches the completion source.
                    FirebaseApp app = FirebaseApp.initializeApp(initializer.context, firebaseOptions, appName);
                    TaskCompletionSource initCompletion = new TaskCompletionSource();
                    // The follow-up step runs on the cached thread pool as InitRunnable index 13,
                    // while this thread waits for it.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new InitRunnable(initializer, app, initCompletion, 13));
                    // Tasks.await blocks and throws on the main thread, so this branch must run on
                    // a background thread. A failed init task arrives here as an exception.
                    completion.setResult((InitResult) Tasks.await(initCompletion.getTask()));
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
        }
    }
}
