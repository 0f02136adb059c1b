package survey.app;

import java.util.Set;

/**
 * The answer type, ids and text reported for one answered survey point.
 */
public final class AnswerPayload {
    public final String answerType;
    public final Long answerId;
    public final Set<Long> answerIds;
    public final String answerValue;

    public AnswerPayload(String answerType, Long answerId, Set<Long> answerIds, String answerValue) {
        this.answerType = answerType;
        this.answerId = answerId;
        this.answerIds = answerIds;
        this.answerValue = answerValue;
    }
}
