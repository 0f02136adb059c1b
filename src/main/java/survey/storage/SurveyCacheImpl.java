/*
 * Stores survey seen events that still have to be sent, in a StoredList saved under the prefs key
 * "seen_events". Each interface call goes straight to the list, so seen events follow the same
 * locking, saving and by-reference removal rules as answers.
 */
package survey.storage;

import android.content.SharedPreferences;

import com.talsano.surveys.entities.survey.SurveySeenEvent;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;

import kotlin.jvm.functions.Function1;

import survey.common.Logger;

public final class SurveyCacheImpl implements SurveyCache {

    private final StoredList<SurveySeenEvent> seenEvents;

    public SurveyCacheImpl(SharedPreferences prefs, TalsanoSerializer serializer, Logger logger) {
        // An anonymous subclass, because StoredList is abstract. Its constructor reads any events
        // saved earlier from the prefs.
        this.seenEvents = new StoredList<SurveySeenEvent>(prefs, serializer, logger, "seen_events", SurveySeenEvent.class) {};
    }

    @Override
    public void observeSeenEvents(Function1 observer) {
        seenEvents.observe(observer);
    }

    @Override
    public void addSeenEvent(SurveySeenEvent event) {
        seenEvents.add(event);
    }

    @Override
    public void removeSeenEvent(SurveySeenEvent event) {
        seenEvents.remove(event);
    }
}
