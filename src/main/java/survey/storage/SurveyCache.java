package survey.storage;

import com.talsano.surveys.entities.survey.SurveySeenEvent;

import kotlin.jvm.functions.Function1;

/** The seen events waiting to be sent. */
public interface SurveyCache {

    /** Gives the observer a copy of the stored events now and after every change. */
    void observeSeenEvents(Function1 observer);

    void addSeenEvent(SurveySeenEvent event);

    void removeSeenEvent(SurveySeenEvent event);
}
