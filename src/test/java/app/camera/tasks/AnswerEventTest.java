/*
 * Tests how answer events are reported. The answer-reporting task runs for a survey point, and the
 * tests read the JSON analytics event that arrives at a message sink. The tracker, holder and sink
 * are wired together in each test; report runs the task and parses the newest message. The tests
 * cover multiple-choice, form and single-choice points, and the cases where a missing answer or
 * workspace stops the report.
 */
package app.camera.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Handler;
import android.os.Looper;

import com.talsano.surveys.entities.survey.Survey;
import com.talsano.surveys.entities.survey.Workspace;
import com.talsano.surveys.entities.survey.questions.SurveyPoint;
import com.talsano.surveys.entities.survey.questions.form.SurveyFormPointSettings;
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings;
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics.SurveyAnalytics;
import callbacks.CallbackDispatcher;
import messaging.MessageCodec;
import messaging.ResponseCallback;
import replies.ReplyRegistry;
import survey.answers.AnswerTracker;
import survey.app.AnswerDetails;
import survey.app.SurveyHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswerEventTest {
    /**
     * Each message the codec sends is decoded here. JUnit builds a new instance for each test, so
     * every test starts with this list empty.
     */
    private final List<String> events = new ArrayList<>();
    private final Survey survey = new Survey("s1", "Survey one", Collections.emptyList(), null, null, null);
    private final SurveyHolder holder = new SurveyHolder(null, null, null, null);
    /**
     * The tracker shares holder, so setting holder.context.workspace in a test changes what the
     * task sees.
     */
    private final AnswerTracker tracker = new AnswerTracker(new Handler(Looper.getMainLooper()), holder, null);

    private static SurveyAnswer answer(Long id, String text, String content) {
        SurveyAnswer answer = new SurveyAnswer();
        answer.questionAnswerId = id;
        answer.answer = text;
        answer.content = content;
        return answer;
    }

    /**
     * Runs the task on the test thread with response "r9", visitor "v1" and code 8. It then takes
     * the newest message, parses it as a JSON array and returns that array's first object, or null
     * when no message has arrived.
     */
    private JSONObject report(SurveyPoint point, SurveyAnswer... answers) throws Exception {
        new TaskRunnable(tracker, "r9", "v1", new AnswerDetails(survey, point, Arrays.asList(answers)), 8).run();
        return events.isEmpty() ? null : new JSONArray(events.get(events.size() - 1)).getJSONObject(0);
    }

    /**
     * Builds a question point with text settings, the title "Q" and the given id and type.
     */
    private static SurveyPoint question(long id, String type) {
        return new SurveyQuestionSurveyPoint(id, type, "Q", null, false, new SurveyPointTextSettings(Collections.emptyList()), Collections.emptyList());
    }

    @Test
    public void answeredPointsReachTheAnalyticsSinkAsTwelveKeyEvents() throws Exception {
        // The template's placeholders are filled with the survey id and the response id, which
        // gives "s1-r9" below.
        holder.context.workspace = new Workspace("{survey_id}-{response_uuid}");
        // The sink ignores the channel and decodes each buffer as UTF-8 text.
        ReplyRegistry registry = new ReplyRegistry(new MessageCodec(
                (channel, buffer) -> events.add(StandardCharsets.UTF_8.decode(buffer).toString()), "surveys"));
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        dispatcher.callback = new ResponseCallback(registry);
        // The callback must also be the registry's current one; LibraryTasksTest shows that a
        // callback which isn't current sends nothing.
        registry.current.set(dispatcher.callback);
        tracker.listeners().add(new SurveyAnalytics(dispatcher));

        // Three chosen options, where the third answer has no id.
        JSONObject multiple = report(new SurveyQuestionSurveyPoint(7, "multiple", "Pick", null, false, new SurveyPointMultipleSettings(Collections.emptyList()), Collections.emptyList()),
                answer(1L, "Red", null), answer(2L, "Blue", null), answer(null, "Other", null));
        assertEquals(12, multiple.length());
        assertEquals("onQuestionAnswered", multiple.getString("event_type"));
        assertEquals("s1-r9", multiple.getString("panelAnswerUrl"));
        // Eight fields are packed into one array so they can be compared in one step; answerId is
        // null for a multiple-choice point.
        assertEquals("[\"s1\",\"Survey one\",\"r9\",\"v1\",7,\"Pick\",\"multiple\",null]",
                new JSONArray(Arrays.asList(multiple.get("surveyId"), multiple.get("surveyName"), multiple.get("responseUuid"), multiple.get("visitorUuid"),
                        multiple.get("questionId"), multiple.get("question"), multiple.get("answerType"), multiple.get("answerId"))).toString());
        // The answer without an id is left out of answerIds, but its label still appears in
        // answerValue, joined with " | ".
        assertEquals("[1,2]", multiple.getJSONArray("answerIds").toString());
        assertEquals("Red | Blue | Other", multiple.getString("answerValue"));

        // Form values come from content, not from the label, and the blank " " answer is dropped
        // from answerValue.
        JSONObject form = report(new SurveyFormSurveyPoint(8, "form", null, null, false, new SurveyFormPointSettings(Collections.emptyList()), Collections.emptyList()),
                answer(null, null, "Ann"), answer(null, null, " "), answer(null, null, "Bo"));
        // A point with a null title reports an empty question.
        assertEquals("", form.getString("question"));
        assertEquals("[]", form.getJSONArray("answerIds").toString());
        assertEquals("Ann | Bo", form.getString("answerValue"));

        // Single choices report the chosen option.
        JSONObject single = report(question(9, "single"), answer(4L, "Yes", null));
        assertEquals("4 Yes", single.getLong("answerId") + " " + single.getString("answerValue"));
    }

    @Test
    public void noAnswersOrNoWorkspaceStopTheReport() throws Exception {
        // The dispatcher has no callback set, so there is no sink for events.
        tracker.listeners().add(new SurveyAnalytics(new CallbackDispatcher()));
        SurveyPoint point = new SurveyFormSurveyPoint(8, "form", null, null, false, new SurveyFormPointSettings(Collections.emptyList()), Collections.emptyList());
        // With no answers the task fails with IllegalArgumentException. With an answer but no
        // workspace it fails with IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> report(point));
        assertThrows(IllegalStateException.class, () -> report(point, answer(null, null, "Ann")));
        // With a workspace and no sink listening, the event is dropped.
        holder.context.workspace = new Workspace("{survey_id}");
        assertNull(report(point, answer(null, null, "Ann")));
    }
}
