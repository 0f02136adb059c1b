/*
 * Builds one MicroQuestionAnswerItem per answer of the survey point and shows them through an
 * AnswerAdapter. The base class runs bindViews, applyColorScheme and restoreState in that order,
 * so recyclerView and colorScheme are set before restoreState uses them. On each stop, the chosen
 * id and every row's comment go to AnswerStateStore under the point's id, and restoreState reads
 * them back. Validation and collected answers read the items list, which is empty until
 * restoreState runs.
 */
package single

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
import feedback.SurveyAdapterFunction
import question.MicroQuestionFragment
import util.orFallback

/**
 * Keys of the saved bundle: the chosen answer's id, and a nested bundle of comments keyed by
 * answer id as text.
 */
private const val SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
private const val COMMENTS = "COMMENTS"

/**
 * Single choice: one row per answer; a tap selects it alone and reports it through
 * SurveyAdapterFunction(6), which submits at once unless a chosen answer allows a comment.
 */
class MicroSingleFragment : MicroQuestionFragment<MicroColorScheme>() {

    val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        // The !! throws on first use when the arguments hold no survey point.
        requireArguments().getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT")!!
    }

    lateinit var recyclerView: RecyclerView
    lateinit var colorScheme: MicroColorScheme
    var items: List<MicroQuestionAnswerItem> = emptyList()

    /** Set once an answer that allows a comment is chosen; from then on no tap submits at once. */
    @JvmField
    var deferSubmit: Boolean = false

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
        val comments = state?.getBundle(COMMENTS)
        val hint = requireArguments().getString("COMMENT_HINT")
            .orFallback(getString(R.string.talsano_input_text_placeholder))
        // Rows follow the point's answer order, and every row gets an empty comment label and the
        // same hint.
        items = surveyPoint.answers.map { answer ->
            MicroQuestionAnswerItem(answer.id, answer.possibleAnswer, "", hint, answer.addingCommentAvailable).apply {
                // containsKey matters because getLong gives 0 for a missing key, so without it an
                // answer with id 0 would look chosen.
                selected = state != null && state.containsKey(SELECTED_ANSWER_ID) &&
                    state.getLong(SELECTED_ANSWER_ID) == answer.id
                comment = comments?.getString(answer.id.toString()) ?: ""
            }
        }
        recyclerView.adapter = AnswerAdapter(items, colorScheme, 2).apply {
            hostListener = SurveyAdapterFunction(6, this@MicroSingleFragment)
        }
        // Reported once the rows exist, so a restored choice counts straight away.
        questionListener.onValidationStateChanged(getValidationState())
    }

    override fun onStop() {
        super.onStop()
        val bundle = Bundle()
        // With nothing chosen, the id key is left out, which restoreState reads as no choice.
        items.firstOrNull { it.selected }?.let { bundle.putLong(SELECTED_ANSWER_ID, it.id) }
        bundle.putBundle(COMMENTS, Bundle().apply { items.forEach { putString(it.id.toString(), it.comment) } })
        answerStateStore().save(bundle, surveyPoint.id)
    }

    /** Valid with an answer chosen, or when the question is optional. */
    fun getValidationState(): QuestionValidationState {
        val isAnswerSelected = items.any { it.selected }
        // Example: mandatory with nothing chosen gives (false, true), optional with nothing chosen
        // gives (true, false), and any choice gives (true, false).
        return QuestionValidationState(isAnswerSelected || !surveyPoint.isMandatory, surveyPoint.isMandatory && !isAnswerSelected)
    }

    /**
     * At most one answer: the first selected row.
     */
    override fun collectAnswers(): List<SurveyAnswer> =
        items.firstOrNull { it.selected }?.let { listOf(createAnswer(it)) } ?: emptyList()

    override fun isValid(): Boolean = getValidationState().isSuccess

    companion object {
        /** The chosen answer, with its comment when the answer allows one and it isn't blank. */
        @JvmStatic
        fun createAnswer(item: MicroQuestionAnswerItem): SurveyAnswer = SurveyAnswer().apply {
            questionAnswerId = item.id
            answer = item.text
            comment = if (item.commentAvailable && item.comment.isNotBlank()) item.comment else null
        }
    }
}
