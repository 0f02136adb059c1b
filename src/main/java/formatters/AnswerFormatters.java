package formatters;

import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import kotlin.jvm.functions.Function1;

public final class AnswerFormatters {
    /** A form answer as its typed content. */
    public static final Function1<SurveyAnswer, CharSequence> FORM_CONTENT = answer -> answer.content;

    private AnswerFormatters() {
    }
}
