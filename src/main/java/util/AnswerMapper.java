/*
 * Turns survey answers into an answer payload or display text. map reads only the first answer,
 * and it turns blank content into null while keeping the point's answer type; answerText turns a
 * missing label into an empty string.
 */
package util;

import com.talsano.surveys.entities.survey.questions.SurveyPoint;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.List;

import survey.app.AnswerPayload;

public final class AnswerMapper {
    private AnswerMapper() {
    }

    /** For points answered with one value (NPS, date): the first answer's id and content. */
    public static AnswerPayload map(SurveyPoint point, List<SurveyAnswer> answers) {
        // The list must not be empty, because get(0) throws on an empty list; any answers after
        // the first are ignored.
        SurveyAnswer answer = answers.get(0);
        String content = answer.content;
        if (content != null && content.trim().isEmpty()) {
            content = null;
        }
        return new AnswerPayload(point.getAnswerType(), answer.answerId, null, content);
    }

    public static String answerText(SurveyAnswer answer) {
        return answer.answer != null ? answer.answer : "";
    }
}
