package survey.app;

/**
 * A listener of survey events, kept in the answer tracker's list.
 */
public interface SurveyListener {
}
