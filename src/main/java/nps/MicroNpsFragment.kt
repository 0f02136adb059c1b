/*
 * Shows the NPS question and keeps its choice and comment across stops through the answer state
 * store. restoreState picks one of three layouts from the screen width and orientation, then
 * builds the matching adapter and layout manager. It shows the comment field only if a choice was
 * restored. showCommentField, a suspend function, reveals and focuses the field and scrolls it
 * into view once it is laid out. bindViews must run before applyColorScheme, which themes
 * commentField, and both must run before restoreState, which reads colorScheme.
 */
package nps

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import feedback.SurveyAdapterFunction
import kotlinx.coroutines.delay
import layout.CommentFieldLayoutListener
import nps.ui.BaseNpsAdapter
import nps.ui.HorizontalAdapter
import nps.ui.ItemLayout
import nps.ui.PortraitHorizontalAdapter
import nps.ui.VerticalAdapter
import question.MicroQuestionFragment
import survey.parcel.ParcelUtils
import util.orFallback

private const val SELECTED_ANSWER = "SELECTED_ANSWER"
private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
private const val COMMENT_HINT = "COMMENT_HINT"

/**
 * The NPS question: options 0 to 10 laid out for the screen, then an optional comment. A chosen
 * option is sent with the submit button, so the comment can follow it.
 */
class MicroNpsFragment : MicroQuestionFragment<MicroColorScheme>() {

    val surveyPoint: SurveyNpsSurveyPoint by lazy {
        requireArguments().getParcelable<SurveyNpsSurveyPoint>("SURVEY_POINT")!!
    }

    lateinit var recyclerView: RecyclerView
    lateinit var commentField: MicroTalsanoCommentField
    lateinit var adapter: BaseNpsAdapter
    private lateinit var colorScheme: MicroColorScheme

    /**
     * Holds the comment text; it is restored in restoreState, saved in onStop and sent with the
     * answer.
     */
    var comment: String = ""

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_micro_nps, parent, false)

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.fragment_micro_nps_recycler)
        commentField = view.findViewById(R.id.fragment_micro_nps_comment_field)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        commentField.applyColorScheme(colorScheme)
    }

    override fun restoreState() {
        val state = answerStateStore().restore(surveyPoint.id)
        val selected = state?.let { ParcelUtils.getSelectedAnswer(it) as TalsanoNpsAnswerOption? }
        comment = state?.getString(COMMENT_FIELD_TEXT).orEmpty()

        val resources = requireContext().resources
        val itemLayout = ItemLayout.Companion.of(
            resources.getBoolean(R.bool.isWidthRegular),
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        )
        adapter = when (itemLayout) {
            ItemLayout.Horizontal -> HorizontalAdapter(colorScheme)
            ItemLayout.PortraitHorizontal -> PortraitHorizontalAdapter(colorScheme)
            ItemLayout.Vertical -> VerticalAdapter(colorScheme, surveyPoint.settings)
        }
        recyclerView.layoutManager = when (itemLayout) {
            // One column per option puts every option in a single row, so 11 options give 11
            // columns.
            ItemLayout.Horizontal -> GridLayoutManager(requireContext(), adapter.itemCount)
            // Each row holds half the options, rounded up: 11 options give 6 columns, so rows of 6
            // and 5.
            ItemLayout.PortraitHorizontal -> GridLayoutManager(requireContext(), (adapter.itemCount + 1) / 2)
            ItemLayout.Vertical -> LinearLayoutManager(requireContext())
        }
        // The selection is set before the adapter is attached, so the first bind already draws the
        // restored choice.
        adapter.selectedOption = selected
        adapter.listener = SurveyAdapterFunction(1, this)
        recyclerView.adapter = adapter

        commentField.apply {
            setInputHint(requireArguments().getString(COMMENT_HINT).orFallback(getString(R.string.talsano_input_text_placeholder)))
            bind(comment, SurveyAdapterFunction(0, this@MicroNpsFragment))
            // The field is hidden when no choice was restored.
            visibility = if (deferSubmit() && selected != null) View.VISIBLE else View.GONE
        }
        questionListener.onValidationStateChanged(getValidationState())
    }

    override fun onStop() {
        super.onStop()
        val state = Bundle().apply {
            // Without a choice, only the comment is saved.
            adapter.selectedOption?.let { putSerializable(SELECTED_ANSWER, it) }
            putString(COMMENT_FIELD_TEXT, comment)
        }
        answerStateStore().save(state, surveyPoint.id)
    }

    /** Every NPS option may take a comment, so a choice waits for the submit button. */
    fun deferSubmit(): Boolean = true

    fun getValidationState(): QuestionValidationState {
        val isSelected = adapter.selectedOption != null
        val mandatory = surveyPoint.isMandatory
        // For example, a mandatory question with nothing chosen gives (false, true). A mandatory
        // one with a choice, or any optional one, gives (true, false).
        return QuestionValidationState(!mandatory || isSelected, mandatory && !(deferSubmit() && isSelected))
    }

    fun createAnswer(option: TalsanoNpsAnswerOption): SurveyAnswer = SurveyAnswer().apply {
        // Both the id and the content come from the option's value, so 7 gives 7 and "7".
        answerId = option.value.toLong()
        content = option.value.toString()
        // A blank comment is sent as null.
        comment = this@MicroNpsFragment.comment.takeIf { it.isNotBlank() }
    }

    override fun collectAnswers(): List<SurveyAnswer> =
        adapter.selectedOption?.let { listOf(createAnswer(it)) }.orEmpty()

    override fun isValid(): Boolean = getValidationState().isSuccess

    suspend fun showCommentField() {
        commentField.apply {
            visibility = View.VISIBLE
            focusInput()
        }
        // Waits 250 ms so the newly visible field can be laid out before deciding how to scroll.
        delay(250L)
        if (commentField.isLaidOut && !commentField.isLayoutRequested) {
            // When the field is already laid out and no layout is pending, its position is final,
            // so it can scroll now.
            commentField.scrollIntoView()
        } else {
            // Otherwise the listener scrolls after the next layout pass and then removes itself.
            commentField.addOnLayoutChangeListener(CommentFieldLayoutListener(5, commentField))
        }
    }
}
