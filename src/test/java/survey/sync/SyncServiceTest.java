/*
 * Exercises SyncService against a local SurveyApiServer. setUp starts the server, puts its address
 * into the app's BASE_URL meta-data, and waits for the app's first sync to finish so each test
 * starts idle. Answers enter through the answer cache and seen events through the survey cache.
 * The tests then switch shadow connectivity, restart the app or make the server fail. They poll
 * with await until the server holds the bodies and the caches are empty. The last test checks that
 * SurveyComponents builds each object once, and that the context-dependent getters give null once
 * the context reference is cleared.
 */
package survey.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;
import com.talsano.surveys.entities.survey.SurveySeenEvent;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.infrastructure.network.SurveyApiServer;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import survey.app.SurveyApplication;
import survey.app.SurveyComponents;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private final SurveyApplication app = (SurveyApplication) RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private SurveyApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new SurveyApiServer().start();
        // Writes the test server's address into the package's BASE_URL meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.talsano.surveys.BASE_URL", server.baseUrl());
        SyncService atStart = app.components.getSyncService(); // the app's first (empty) sync
        // Waits until both syncing flags are false, so a test never starts while the startup sync
        // is still running.
        await(() -> !atStart.isSyncingAnswers.get() && !atStart.isSyncingSeen.get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AnsweredSurveyPoint answer(String responseUuid) {
        SurveyAnswer a = new SurveyAnswer();
        a.questionAnswerId = 7L;
        // Answers differ only in responseUuid, which the tests look for in preferences and request
        // bodies.
        return new AnsweredSurveyPoint("s1", responseUuid, "v1", 3L, Collections.singletonList(a));
    }

    private String storedAnswers() {
        return app.getSharedPreferences("Talsano", Context.MODE_PRIVATE).getString("answers", null);
    }

    private void setOnline(boolean online) {
        // Online installs a connected Wi-Fi NetworkInfo; offline sets no active network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        if (online) {
            // Setting the network info notifies no one, so each registered NetworkCallback is told
            // onAvailable by hand, with null as the Network.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(null);
            }
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for at most 500 tries, about 5 seconds, then asserts, so a condition
        // that never holds fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void answersStoredInAnEarlierSessionAreSentAtStartAndLeaveTheCache() throws Exception {
        shadowOf(cm).setActiveNetworkInfo(null);
        app.components.getAnswerCache().addAnswer(answer("r1"));
        app.components.getAnswerCache().addAnswer(answer("r2"));
        app.components.getAnswerCache().addAnswer(answer("r3"));
        // Offline, the three answers stay in the "answers" preference.
        assertTrue(storedAnswers().contains("\"responseUuid\":\"r3\""));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.onCreate(); // the app starts again
        SyncService sync = app.components.getSyncService();

        await(() -> server.bodies("/answers").size() == 3 && !sync.isSyncingAnswers.get());
        // r1 comes first, the first of the three answers added.
        assertTrue(server.bodies("/answers").get(0).contains("\"responseUuid\":\"r1\""));
        // "[]" shows the cache was emptied and written back, not removed.
        assertEquals("[]", storedAnswers());
        assertTrue(sync.answers.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Talsano").stream().anyMatch(l -> l.msg.equals("All answers have been synchronized.")));
    }

    @Test
    public void aFailedSendKeepsTheAnswerAndTheNextTriggerSendsIt() throws Exception {
        SyncService sync = app.components.getSyncService();
        server.failNext(1, HttpURLConnection.HTTP_INTERNAL_ERROR);
        app.components.getAnswerCache().addAnswer(answer("r1"));

        await(() -> !sync.isSyncingAnswers.get() && ShadowLog.getLogsForTag("Talsano").stream()
                .anyMatch(l -> "Answers synchronization failed. It will retry later.".equals(l.msg)));
        // The rejected request leaves no body on the server, and r1 stays in preferences for a
        // retry.
        assertTrue(server.bodies("/answers").isEmpty());
        assertTrue(storedAnswers().contains("r1"));

        // The retry needs a trigger; here it is the onAvailable call made by setOnline.
        setOnline(true);
        await(() -> server.bodies("/answers").size() == 1 && "[]".equals(storedAnswers()));
    }

    @Test
    public void offlineAnswersAndSeenEventsWaitUntilTheConnectionReturns() throws Exception {
        SyncService sync = app.components.getSyncService();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.components.getAnswerCache().addAnswer(answer("r1"));
        app.components.getSurveyCache().addSeenEvent(new SurveySeenEvent("s1", "v1"));
        // Offline, adding to the caches starts no sync, yet SyncService already lists the answer.
        assertFalse(sync.isSyncingAnswers.get() || sync.isSyncingSeen.get());
        assertEquals(1, sync.answers.size());

        setOnline(true);
        // Both kinds go out once the connection returns, each in one request, and both lists
        // empty.
        await(() -> server.bodies("/answers").size() == 1 && server.bodies("/seen").size() == 1
                && sync.answers.isEmpty() && sync.seenEvents.isEmpty());
        assertTrue(server.bodies("/seen").get(0).contains("\"visitorUuid\":\"v1\""));
    }

    @Test
    public void gettersBuildOnceAndThoseNeedingTheContextWaitForIt() {
        SurveyComponents components = app.components;
        assertSame(components.getSyncService(), components.getSyncService());
        // The event repository getter returns the very object SyncService holds.
        assertSame(components.getEventRepository(), components.getSyncService().holder);

        SurveyComponents orphan = new SurveyComponents(app);
        // With the context reference cleared, getters that need a Context give null, while the
        // logger is still built once and reused.
        orphan.contextRef.clear();
        assertNull(orphan.getPrefs());
        assertNull(orphan.getConnectivityMonitor());
        assertSame(orphan.getLogger(), orphan.getLogger());
    }
}
