/*
 * Stores the holder, answer tracker, logger and task runner it is built with, all final, and
 * defines no behaviour.
 */
package survey.app;

import survey.answers.AnswerTracker;
import survey.common.Logger;
import survey.concurrent.TaskRunner;

public final class SurveyManager {

    public final SurveyHolder holder;
    public final AnswerTracker answerTracker;
    public final Logger logger;
    public final TaskRunner taskRunner;

    public SurveyManager(SurveyHolder holder, AnswerTracker answerTracker, Logger logger, TaskRunner taskRunner) {
        this.holder = holder;
        this.answerTracker = answerTracker;
        this.logger = logger;
        this.taskRunner = taskRunner;
    }
}
