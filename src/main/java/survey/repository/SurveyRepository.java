package survey.repository;

public interface SurveyRepository {

    /** The survey API's base URL, or null when the host app sets none. */
    String getBaseUrl();
}
