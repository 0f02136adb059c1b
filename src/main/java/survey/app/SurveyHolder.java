/*
 * Bundles the survey and answer caches, the id generator and the UI executor passed in, plus one
 * SurveyContext created per holder. Every component given the same holder shares that context's
 * workspace.
 */
package survey.app;

import survey.concurrent.Executor;
import survey.ids.IdGenerator;
import survey.storage.AnswerCache;
import survey.storage.SurveyCache;

public final class SurveyHolder {

    public final SurveyCache surveyCache;
    public final AnswerCache answerCache;
    public final IdGenerator idGenerator;
    public final Executor uiExecutor;
    public final SurveyContext context = new SurveyContext();

    public SurveyHolder(SurveyCache surveyCache, AnswerCache answerCache, IdGenerator idGenerator, Executor uiExecutor) {
        this.surveyCache = surveyCache;
        this.answerCache = answerCache;
        this.idGenerator = idGenerator;
        this.uiExecutor = uiExecutor;
    }
}
