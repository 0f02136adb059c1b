package survey.common;

/**
 * Receives the values of one event stream (SurveyEventConsumer is the one implementation).
 */
public interface Consumer {
    void accept(Object obj);
}
