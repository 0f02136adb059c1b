package survey.storage;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;

import kotlin.jvm.functions.Function1;

/** The answers waiting to be sent. */
public interface AnswerCache {

    /** Gives the observer a copy of the stored answers now and after every change. */
    void observeAnswers(Function1 observer);

    void addAnswer(AnsweredSurveyPoint answer);

    void removeAnswer(AnsweredSurveyPoint answer);
}
