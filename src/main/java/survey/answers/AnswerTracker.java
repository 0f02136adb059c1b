/*
 * Keeps the listener list and the handler. onQuestionAnswered packs its arguments and this tracker
 * into a TaskRunnable tagged 8 and posts it, so the caller returns before any listener runs.
 */
package survey.answers;

import android.os.Handler;

import app.camera.tasks.TaskRunnable;

import java.util.ArrayList;

import survey.app.AnswerDetails;
import survey.app.SurveyHolder;
import survey.app.SurveyListener;
import survey.session.SessionState;

/** Reports each answered survey point to its listeners, on the handler's (main) thread. */
public final class AnswerTracker {

    public final Handler handler;
    public final SurveyHolder holder;
    public final SessionState sessionState;
    /**
     * listeners() returns this list itself rather than a copy, so changes made through it affect
     * later events.
     */
    private final ArrayList<SurveyListener> listeners = new ArrayList<>();

    public AnswerTracker(Handler handler, SurveyHolder holder, SessionState sessionState) {
        this.handler = handler;
        this.holder = holder;
        this.sessionState = sessionState;
    }

    public ArrayList<SurveyListener> listeners() {
        return listeners;
    }

    /** Every SurveyAnalytics listener gets an onQuestionAnswered event. */
    public void onQuestionAnswered(String responseUuid, String visitorUuid, AnswerDetails details) {
        handler.post(new TaskRunnable(this, responseUuid, visitorUuid, details, 8));
    }
}
