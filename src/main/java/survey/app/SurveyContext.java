package survey.app;

import com.talsano.surveys.entities.survey.Workspace;

/** What the running survey shares; nothing in the app sets the workspace yet. */
public final class SurveyContext {

    public volatile Workspace workspace;
}
