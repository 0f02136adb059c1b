/*
 * Shows a multiple-choice question as a list of rows whose selection and per-answer comments
 * outlast the fragment: restoreState reads them from the answer state store under the point's id,
 * and onStop writes them back. restoreState reads recyclerView and colorScheme, so bindViews and
 * applyColorScheme must run before it. Each row change re-reports validation to the question
 * listener and passes it that row's answer. collectAnswers gives the chosen rows when the question
 * is submitted.
 */
package multiple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import csat.micro.AnswerAdapter
import csat.micro.multipleViewType
import question.MicroQuestionFragment
import util.orFallback

/**
 * These bundle keys are shared by onStop and restoreState, so renaming one loses the saved state.
 */
private const val SELECTED_ANSWER_IDS = "SELECTED_ANSWER_IDS"
private const val COMMENTS = "COMMENTS"

/** Multiple choice: one row per answer; a tap toggles it. Nothing submits before the button. */
class MicroMultipleFragment : MicroQuestionFragment<MicroColorScheme>() {

    /**
     * The arguments must hold the point under SURVEY_POINT, or the first read throws.
     */
    val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        requireArguments().getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT")!!
    }

    lateinit var recyclerView: RecyclerView
    lateinit var colorScheme: MicroColorScheme
    var items: List<MultipleAnswerItem> = emptyList()

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_micro_choice, parent, false)

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.fragment_micro_choice_recycler)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun restoreState() {
        val state = answerStateStore().restore(surveyPoint.id)
        val selectedIds = state?.getLongArray(SELECTED_ANSWER_IDS) ?: LongArray(0)
        val comments = state?.getBundle(COMMENTS)
        val hint = requireArguments().getString("COMMENT_HINT")
            .orFallback(getString(R.string.talsano_input_text_placeholder))
        items = surveyPoint.answers.map { answer ->
            MultipleAnswerItem(answer.id, answer.possibleAnswer, "", hint, answer.addingCommentAvailable).apply {
                selected = answer.id in selectedIds
                // Comments are keyed by the answer id as text, the same way onStop saves them.
                comment = comments?.getString(answer.id.toString()) ?: ""
            }
        }
        recyclerView.adapter = AnswerAdapter(items, colorScheme, multipleViewType).apply {
            hostListener = { item: Any ->
                questionListener.onValidationStateChanged(getValidationState())
                questionListener.onAnswer(createAnswer(item as MultipleAnswerItem), false)
            }
        }
        // Validation is reported once after restoring, so the host sees the restored selection
        // before any tap.
        questionListener.onValidationStateChanged(getValidationState())
    }

    override fun onStop() {
        super.onStop()
        val bundle = Bundle()
        bundle.putLongArray(SELECTED_ANSWER_IDS, items.filter { it.selected }.map { it.id }.toLongArray())
        // Comments of unselected rows are saved too, so a row's text comes back if it is chosen
        // again.
        bundle.putBundle(COMMENTS, Bundle().apply { items.forEach { putString(it.id.toString(), it.comment) } })
        answerStateStore().save(bundle, surveyPoint.id)
    }

    /** Valid with at least one answer chosen, or when the question is optional. */
    fun getValidationState(): QuestionValidationState {
        val isAnswerSelected = items.any { it.selected }
        // For example, a mandatory question with nothing chosen gives (false, true), and an
        // optional one with nothing chosen gives (true, false).
        return QuestionValidationState(isAnswerSelected || !surveyPoint.isMandatory, surveyPoint.isMandatory && !isAnswerSelected)
    }

    /** One answer per chosen row. */
    override fun collectAnswers(): List<SurveyAnswer> = items.filter { it.selected }.map { createAnswer(it) }

    override fun isValid(): Boolean = getValidationState().isSuccess

    private fun createAnswer(item: MultipleAnswerItem): SurveyAnswer = SurveyAnswer().apply {
        questionAnswerId = item.id
        answer = item.text
        // A comment of only spaces, or a comment on a row without comments, is sent as null.
        comment = if (item.commentAvailable && item.comment.isNotBlank()) item.comment else null
    }
}
