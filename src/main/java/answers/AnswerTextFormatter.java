package answers;

import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 gives an answer's text ("" when it has none); kind 1 a matrix answer as "row: column".
 */
public final class AnswerTextFormatter implements Function1<SurveyAnswer, CharSequence> {
    public final int kind;

    public AnswerTextFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(SurveyAnswer answer) {
        if (kind == 1) {
            return answer.matrixGroupName + ": " + answer.matrixColumnName;
        }
        return answer.answer != null ? answer.answer : "";
    }
}
