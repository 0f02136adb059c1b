/*
 * Follows one answer from SurveyEngine into storage and into analytics while no network is active.
 * The test wires a ReplyRegistry whose MessageCodec sink decodes each outgoing message as a UTF-8
 * JSON array and keeps the array's first object in events. The registry goes to a
 * CallbackDispatcher's ResponseCallback, and a SurveyAnalytics listener on that dispatcher joins
 * the app's event dispatcher. The test then starts a two-point survey and reports a result. It
 * checks shared preferences, the event that arrives once the main looper idles, and that
 * SyncService reloads the stored answer when onCreate runs again.
 */
package survey.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import analytics.SurveyAnalytics;
import callbacks.CallbackDispatcher;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;
import com.talsano.surveys.entities.survey.Survey;
import com.talsano.surveys.entities.survey.Workspace;
import com.talsano.surveys.entities.survey.questions.SurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import engine.QuestionResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import messaging.MessageCodec;
import messaging.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replies.ReplyRegistry;
import survey.engine.SurveyEngine;

@RunWith(RobolectricTestRunner.class)
public class SurveyRecordingTest {
    private final SurveyApplication app = (SurveyApplication) RuntimeEnvironment.getApplication();
    private final List<JSONObject> events = new ArrayList<>();

    private static SurveyPoint single(long id) {
        return new SurveyQuestionSurveyPoint(id, "single", "Pick one", null, false,
                new SurveyPointSingleSettings((List) null), Collections.emptyList());
    }

    @Test
    public void aRoutedAnswerIsStoredForSyncAndReportedOnTheMainThread() throws Exception {
        // With no active network, the stored answer and seen event have nowhere to go and stay in
        // preferences.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ReplyRegistry registry = new ReplyRegistry(new MessageCodec((channel, message) -> {
            try {
                events.add(new JSONArray(StandardCharsets.UTF_8.decode(message).toString()).getJSONObject(0));
            } catch (Exception e) {
                // A message that isn't a JSON array fails the test here instead of being dropped.
                throw new AssertionError(e);
            }
        }, "talsano/events"));
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        dispatcher.callback = new ResponseCallback(registry);
        registry.current.set(dispatcher.callback);
        app.components.getEventDispatcher().listeners().add(new SurveyAnalytics(dispatcher));

        SurveyEngine engine = app.components.getSurveyEngine();
        engine.start(new Survey("s1", "Survey one", Arrays.asList(single(5), single(6)), null, null, null),
                new Workspace("https://panel/{survey_id}/{response_uuid}"));
        SurveyAnswer answer = new SurveyAnswer();
        answer.questionAnswerId = 11L;
        answer.answer = "Blue";
        engine.onResult(new QuestionResult(answer, null, 5L));

        SharedPreferences prefs = app.getSharedPreferences("Talsano", Context.MODE_PRIVATE);
        // The survey's start leaves a seen event for s1 in preferences, next to the answer stored
        // for sync.
        assertTrue(prefs.getString("seen_events", "").contains("\"surveyId\":\"s1\""));
        assertTrue(prefs.getString("answers", "").contains("\"questionAnswerId\":11"));
        // Nothing reaches events until the main looper is idled, so the analytics report is posted
        // rather than sent inside onResult.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("onQuestionAnswered", events.get(0).getString("event_type"));
        // The event carries the answer's text, "Blue", from the SurveyAnswer built above.
        assertEquals("Blue", events.get(0).getString("answerValue"));

        app.onCreate(); // the app starts again: the stored answer is still there, waiting for a connection
        List<AnsweredSurveyPoint> stored = app.components.getSyncService().answers;
        assertEquals(1, stored.size());
        // The stored answer and the reported event share one responseUuid, so both belong to the
        // same response.
        assertEquals(events.get(0).getString("responseUuid"), stored.get(0).responseUuid);
        // The seen event survives the restart too, as exactly one entry.
        assertEquals(1, app.components.getSyncService().seenEvents.size());
    }
}
