package analytics;

import callbacks.CallbackDispatcher;
import survey.app.SurveyListener;

/**
 * Reports survey events to the event sink its tracker holds.
 */
public final class SurveyAnalytics implements SurveyListener {
    public final CallbackDispatcher tracker;

    public SurveyAnalytics(CallbackDispatcher tracker) {
        this.tracker = tracker;
    }
}
