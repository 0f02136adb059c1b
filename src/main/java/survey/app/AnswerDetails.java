/*
 * Final fields pairing a survey, one of its points and that point's answers, as passed to
 * AnswerTracker.onQuestionAnswered.
 */
package survey.app;

import com.talsano.surveys.entities.survey.Survey;
import com.talsano.surveys.entities.survey.questions.SurveyPoint;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.List;

/**
 * One answered survey point as the analytics listeners get it.
 */
public final class AnswerDetails {
    public final Survey survey;
    public final SurveyPoint surveyPoint;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show through.
     */
    public final List<SurveyAnswer> answers;

    public AnswerDetails(Survey survey, SurveyPoint surveyPoint, List<SurveyAnswer> answers) {
        this.survey = survey;
        this.surveyPoint = surveyPoint;
        this.answers = answers;
    }
}
