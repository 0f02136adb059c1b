package survey.answers;

import android.os.Handler;

import java.util.ArrayList;

import survey.app.SurveyHolder;
import survey.session.SessionState;

public final class AnswerTracker {

    public final Handler handler;
    public final SurveyHolder holder;
    public final SessionState sessionState;
    private final ArrayList listeners = new ArrayList();

    public AnswerTracker(Handler handler, SurveyHolder holder, SessionState sessionState) {
        this.handler = handler;
        this.holder = holder;
        this.sessionState = sessionState;
    }

    public ArrayList listeners() {
        return listeners;
    }
}
