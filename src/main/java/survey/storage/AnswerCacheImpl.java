/*
 * Stores answered survey points that still have to be sent, in a StoredList saved under the prefs
 * key "answers". Each interface call goes straight to the list, so the list's locking, saving and
 * observer rules apply to it unchanged.
 */
package survey.storage;

import android.content.SharedPreferences;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;

import kotlin.jvm.functions.Function1;

import survey.common.Logger;

public final class AnswerCacheImpl implements AnswerCache {

    private final StoredList<AnsweredSurveyPoint> answers;

    public AnswerCacheImpl(SharedPreferences prefs, TalsanoSerializer serializer, Logger logger) {
        // The empty braces make an anonymous subclass, because StoredList is abstract. The
        // constructor reads any answers saved earlier from the prefs.
        this.answers = new StoredList<AnsweredSurveyPoint>(prefs, serializer, logger, "answers", AnsweredSurveyPoint.class) {};
    }

    @Override
    public void observeAnswers(Function1 observer) {
        answers.observe(observer);
    }

    @Override
    public void addAnswer(AnsweredSurveyPoint answer) {
        answers.add(answer);
    }

    @Override
    public void removeAnswer(AnsweredSurveyPoint answer) {
        answers.remove(answer);
    }
}
