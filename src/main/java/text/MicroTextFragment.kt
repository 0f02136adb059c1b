/*
 * Shows a text question and turns the typed text into the answer. restoreState reloads the last
 * text saved for this point's id, binds it to the comment field and reports whether it is valid.
 * Edits update comment through the adapter. onStop saves comment back under the same id, so the
 * text survives leaving and returning. Validation and answer collection both read only comment, so
 * it must hold the current text.
 */
package text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import feedback.SurveyAdapterFunction
import question.MicroQuestionFragment
import util.orFallback

/**
 * The Bundle key for the saved text; saving and restoring must use the same key.
 */
private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"

/** Text question: the typed text is the answer. Edits come back through SurveyAdapterFunction(7). */
class MicroTextFragment : MicroQuestionFragment<MicroColorScheme>() {

    /**
     * Lazy, so the point is read from the arguments only on first use, after they are attached; a
     * missing SURVEY_POINT argument fails with a NullPointerException.
     */
    val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        requireArguments().getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT")!!
    }

    lateinit var inputField: MicroTalsanoCommentField

    /**
     * JvmField exposes comment as a plain public field, so the adapter can read and write it
     * directly.
     */
    @JvmField
    var comment: String = ""

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_micro_text, parent, false)

    override fun bindViews(view: View) {
        inputField = view.findViewById(R.id.fragment_micro_text_input)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        inputField.applyColorScheme(colorScheme)
    }

    /**
     * Restoring falls back to an empty string when no state was saved for this point id, or it has
     * no text.
     */
    override fun restoreState() {
        comment = answerStateStore().restore(surveyPoint.id)?.getString(COMMENT_FIELD_TEXT) ?: ""
        // The hint comes from the TEXT_PLACEHOLDER argument, with the
        // talsano_input_text_placeholder string passed to orFallback.
        inputField.setInputHint(
            requireArguments().getString("TEXT_PLACEHOLDER")
                .orFallback(getString(R.string.talsano_input_text_placeholder)),
        )
        inputField.bind(comment, SurveyAdapterFunction(7, this))
        // Reports validity right after restoring, so the host's submit button matches the restored
        // text before any edit.
        questionListener.onValidationStateChanged(getValidationState())
    }

    override fun onStop() {
        super.onStop()
        // The text is stored under the point id, so each text point keeps its own text.
        answerStateStore().save(Bundle().apply { putString(COMMENT_FIELD_TEXT, comment) }, surveyPoint.id)
    }

    /** Valid with some text, or when the question is optional. */
    fun getValidationState(): QuestionValidationState {
        // Blank text counts as empty. For example, "  " on a mandatory point gives (false, true),
        // the same text on an optional point gives (true, false), and "ok" gives (true, false)
        // either way.
        val isEmpty = comment.isBlank()
        return QuestionValidationState(!isEmpty || !surveyPoint.isMandatory, isEmpty && surveyPoint.isMandatory)
    }

    /** The text as both content (read by routing) and answer (read by the analytics event). */
    override fun collectAnswers(): List<SurveyAnswer> =
        if (comment.isBlank()) {
            // An empty list for blank text; the point screen's submit then sends one empty
            // SurveyAnswer in its place.
            emptyList()
        } else {
            // Copied into a local so that the apply block assigns the answer's own content and
            // answer, not the fragment's properties.
            val text = comment
            listOf(SurveyAnswer().apply {
                content = text
                answer = text
            })
        }

    /**
     * The same rule the submit button follows, so a submit is refused exactly when the button
     * would be disabled.
     */
    override fun isValid(): Boolean = getValidationState().isSuccess
}
