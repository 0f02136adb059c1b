/*
 * Tests of library tasks, each run synchronously with its own code apart from a task that starts
 * Firebase on another thread. Collaborators are built from lambdas that record what they receive.
 * The tests cover a request send and its failure, transport scheduling with a decorating backend,
 * writing session metadata to files, an error posted to a bridge on the main thread, a sink error
 * that is sent only by the current open sink, and Firebase app start-up with missing keys.
 */
package app.camera.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backends.TransportBackend;
import bridge.BridgeSender;
import callbacks.CallbackDispatcher;
import core.AppInitializer;
import core.InitResult;
import core.OptionsBundle;
import dispatch.RequestParams;
import dispatch.RequestSender;
import messaging.MessageCodec;
import messaging.ResponseCallback;
import metadata.SessionState;
import persistence.SerialExecutor;
import replies.ReplyRegistry;
import request.RequestData;
import scheduling.TransportScheduler;
import sessions.SessionFileStore;
import tasks.TaskCompleter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTasksTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void requestSendSucceedsWithNullOrFailsWithTheSendersException() {
        List<Object> sent = new ArrayList<>();
        RequestData data = new RequestData(new byte[]{1});
        RequestParams params = new RequestParams(Collections.singletonMap("h", "v"));
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        // Code 4 passes the data and params to the sender once and completes the task with a null
        // result.
        new TaskRunnable(new RequestSender((d, p) -> sent.addAll(Arrays.asList(d, p))), data, params, ok, 4).run();
        assertEquals(Arrays.asList(data, params), sent);
        assertTrue(ok.getTask().isSuccessful());
        assertNull(ok.getTask().getResult());

        IllegalStateException refused = new IllegalStateException("offline");
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        // The exception the sender throws becomes the task's exception as the same instance, not
        // wrapped.
        new TaskRunnable(new RequestSender((d, p) -> { throw refused; }), data, params, failed, 4).run();
        assertSame(refused, failed.getTask().getException());
    }

    @Test
    public void scheduleStoresTheDecoratedEventOrReportsAnUnknownBackend() {
        SerialExecutor store = new SerialExecutor();
        List<String> scheduled = new ArrayList<>();
        // The backend decorates an event by replacing its metadata with decorated=yes.
        TransportBackend backend = e -> new EventData(e.payload, Collections.singletonMap("decorated", "yes"));
        // Only "cct" is registered; the scheduling lambda records the context's name and the
        // attempt number.
        TransportScheduler scheduler = new TransportScheduler(Collections.singletonMap("cct", backend), store,
                (context, attempt) -> scheduled.add(context.name + "#" + attempt));
        // The placeholder exception lets assertNull prove that the completer was called with null.
        Exception[] completed = {new Exception("not completed")};
        TaskCompleter completer = e -> completed[0] = e;
        new TaskRunnable(scheduler, new TransportContext("cct"), completer, new EventData("e1", Collections.emptyMap()), 5).run();
        assertNull(completed[0]);
        assertEquals("yes", store.events.get(0).metadata.get("decorated"));
        assertEquals(Collections.singletonList("cct#1"), scheduled);

        // An unregistered backend name fails through the completer with IllegalArgumentException,
        // and nothing more is stored, so the size stays 1.
        new TaskRunnable(scheduler, new TransportContext("x"), completer, new EventData("e2", Collections.emptyMap()), 5).run();
        assertTrue(completed[0] instanceof IllegalArgumentException);
        assertEquals("Transport backend 'x' is not registered", completed[0].getMessage());
        assertEquals(1, store.events.size());
    }

    @Test
    public void sessionMetadataGoesToTheSessionFolderAndBadRolloutsAreDeleted() throws Exception {
        SessionState state = new SessionState(new SessionFileStore(dir.getRoot()));
        state.userIdRef.set("u1", false);
        // Code 6 writes the user id, the keys and the rollouts into a folder named after session
        // id "s1".
        new TaskRunnable(state, "s1", Collections.singletonMap("k", "v"),
                Collections.singletonList(Collections.singletonMap("rolloutId", "r1")), 6).run();
        File session = new File(dir.getRoot(), "s1");
        assertEquals("u1", json(new File(session, "user-data")).getString("userId"));
        assertEquals("v", json(new File(session, "keys")).getString("k"));
        File rollouts = new File(session, "rollouts-state");
        assertEquals("r1", json(rollouts).getJSONArray("rolloutsState").getJSONObject(0).getString("rolloutId"));

        // Empty rollouts leave the file alone; rollouts JSON can't hold delete it.
        new TaskRunnable(state, "s1", Collections.emptyMap(), Collections.emptyList(), 6).run();
        assertTrue(rollouts.exists());
        // NaN breaks serialization, so the rollouts file is deleted and an error is logged under
        // the FirebaseCrashlytics tag.
        new TaskRunnable(state, "s1", Collections.emptyMap(), Collections.singletonList(Collections.singletonMap("x", Double.NaN)), 6).run();
        assertFalse(rollouts.exists());
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(l -> l.msg.equals("Error serializing rollouts state.")));
    }

    private static JSONObject json(File file) throws Exception {
        // Reads the whole file as UTF-8 and parses it as one JSON object.
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void bridgeHandsTheErrorToTheWrappedResultOnTheMainThread() {
        List<Object> errors = new ArrayList<>();
        // send doesn't call the wrapped result right away; the error reaches it only after the
        // main looper drains, with code, message and details in order.
        new BridgeSender((code, message, details) -> errors.addAll(Arrays.asList(code, message, details))).send("E1", "failed", 42);
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("E1", "failed", 42), errors);
    }

    @Test
    public void sinkErrorIsSentOnlyByTheCurrentOpenSink() {
        List<String> sent = new ArrayList<>();
        ReplyRegistry registry = new ReplyRegistry(new MessageCodec((channel, buffer) -> sent.add(channel + " " + StandardCharsets.UTF_8.decode(buffer)), "events"));
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        // No callback is set, so nothing is sent.
        new TaskRunnable(dispatcher, "E", "no sink", null, 9).run();
        dispatcher.callback = new ResponseCallback(registry);
        // The callback exists but isn't the registry's current one, so it is still dropped.
        new TaskRunnable(dispatcher, "E", "not current", null, 9).run();
        registry.current.set(dispatcher.callback);
        // Only this call is sent: its callback is current and not done. It goes out on channel
        // "events" as a JSON array of code, message and details.
        new TaskRunnable(dispatcher, "E", "bad", Collections.singletonMap("d", 1), 9).run();
        dispatcher.callback.done.set(true);
        // Once the callback is marked done, later errors are dropped.
        new TaskRunnable(dispatcher, "E", "done", null, 9).run();
        assertEquals(Collections.singletonList("events [\"E\",\"bad\",{\"d\":1}]"), sent);
    }

    @Test
    public void firebaseStartCompletesWithTheAppOrFailsOnAMissingKey() throws Exception {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        OptionsBundle options = new OptionsBundle();
        options.apiKey = "key";
        options.appId = "1:2:android:3";
        options.projectId = "p";
        options.authDomain = "p.example";
        TaskCompletionSource<Object> started = new TaskCompletionSource<>();
        // The plugin starts apps off the main thread: the task blocks until the app is read.
        Thread thread = new Thread(new TaskRunnable(initializer, options, "libs", started, 10));
        thread.start();
        thread.join();
        // The result echoes the app name and options, and the app is registered under "libs".
        InitResult result = (InitResult) started.getTask().getResult();
        assertEquals("libs", result.name);
        assertEquals("p", result.options.projectId);
        assertEquals("p.example", result.options.authDomain);
        assertEquals("key", FirebaseApp.getInstance("libs").getOptions().getApiKey());

        options.appId = "";
        TaskCompletionSource<Object> noAppId = new TaskCompletionSource<>();
        new TaskRunnable(initializer, options, "other", noAppId, 10).run();
        assertEquals("ApplicationId must be set.", noAppId.getTask().getException().getMessage());
        // appId is still empty here, yet the message names the missing ApiKey, so the API key is
        // checked before the app id.
        options.apiKey = "";
        TaskCompletionSource<Object> noKey = new TaskCompletionSource<>();
        new TaskRunnable(initializer, options, "other", noKey, 10).run();
        assertEquals("ApiKey must be set.", noKey.getTask().getException().getMessage());
    }
}
