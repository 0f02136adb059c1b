/*
 * Shows a question's answers as a list of shapes inside MicroShapeView, then reports the choice
 * and an optional comment to questionListener. restoreState reads the survey point from the
 * arguments and any state saved for its id. It then builds a vertical or horizontal adapter, marks
 * the restored selection and shows the comment field. It reads shapeView, so bindViews must run
 * first. Each selection and each comment edit recomputes the validation state. onStop saves the
 * selection and comment under the point's id, which restoreState reads back.
 */
package app.survey.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.shape.micro.MicroShapeView
import decoration.ItemSpacing
import kotlinx.coroutines.launch
import question.MicroQuestionFragment
import shape.HorizontalShapeAdapter
import shape.OnShapeItemClickListener
import shape.ShapeItemDecoration
import shape.VerticalShapeAdapter
import util.getScreenWidth
import util.orFallback
import kotlin.math.min

/**
 * Keys of the Bundle kept in answerStateStore per survey point id; COMMENT_HINT is instead read
 * from the fragment arguments.
 */
private const val SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
private const val COMMENT_HINT = "COMMENT_HINT"

class MicroShapeFragment : MicroQuestionFragment<MicroColorScheme>(), OnShapeItemClickListener {

    /**
     * Reads the argument once on first use; getSurveyPoint casts it, so a value of another type
     * throws there.
     */
    private val surveyPointLazy = lazy {
        requireArguments()["SURVEY_POINT"]
    }

    private lateinit var shapeView: MicroShapeView

    /**
     * Current comment text, set by restoreState and the comment field callback, and read by
     * buildSurveyAnswer, createValidationState and onStop.
     */
    var comment: String = ""

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_micro_shape, parent, false)

    override fun bindViews(view: View) {
        shapeView = view.findViewById(R.id.fragment_micro_shape_view)
    }

    override fun restoreState() {
        val questionPoint = getSurveyPoint()
        val settings = questionPoint.settings as? SurveyPointShapeSettings
        val savedState = answerStateStore().restore(questionPoint.id)

        val allAnswers = questionPoint.answers ?: listOf()
        // The containsKey check keeps a missing key from reading as id 0 and matching an answer
        // with that id; an id not in the answers also gives null.
        val preselectedAnswer =
            savedState?.takeIf { it.containsKey(SELECTED_ANSWER_ID) }
                ?.getLong(SELECTED_ANSWER_ID)
                ?.let { id -> allAnswers.find { it.id == id } }
        comment = savedState?.getString(COMMENT_FIELD_TEXT) ?: ""

        val resources = requireContext().resources
        val isWidthRegular = resources.getBoolean(R.bool.isWidthRegular)
        val screenWidth = getScreenWidth(requireActivity().windowManager)
        val padding = requireActivity().resources.getDimension(R.dimen.talsano_micro_page_padding).toInt()

        val commentHint = requireArguments().getString(COMMENT_HINT)
        val commentPlaceholder = getString(R.string.talsano_input_text_placeholder)
        val commentText = commentHint.orFallback(commentPlaceholder)

        val answers = questionPoint.answers ?: listOf()
        val onCommentChanged: (String) -> Unit = { text ->
            comment = text
            questionListener.onValidationStateChanged(createValidationState())
        }

        val hasMoreThanFiveAnswers = answers.size > 5
        // Vertical only when there are more than five answers and the width is not regular: six
        // answers on a compact width go vertical, while five stay horizontal.
        val useVerticalLayout = hasMoreThanFiveAnswers && !isWidthRegular

        val orientation =
            if (useVerticalLayout) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
        // The third argument reverses the layout only for the vertical orientation, so there the
        // first answer sits at the bottom.
        val layoutManager =
            LinearLayoutManager(
                shapeView.context,
                orientation,
                orientation == RecyclerView.VERTICAL
            )

        with(shapeView.recyclerView) {
            setLayoutManager(layoutManager)

            if (useVerticalLayout) {
                shapeView.shapeAdapter = VerticalShapeAdapter(
                    answers,
                    shapeView.colorScheme,
                    settings?.shape,
                    settings
                )
            } else {
                val itemSpacing =
                    shapeView.context.resources.getDimension(R.dimen.talsano_micro_question_shape_horizontal_item_spacing)
                        .toInt()
                val shapeImageSize =
                    shapeView.context.resources.getDimension(R.dimen.talsano_micro_question_shape_horizontal_image_size)
                        .toInt()

                // Example: screen 1080, padding 32 gives 1016; five answers with spacing 16 give
                // 64 of gaps; image size 150 gives min(952, 750) = 750, so itemWidth is 150 and
                // rightBound is (1016 - 750 - 64) / 2 = 101.
                val itemsSpace = (answers.size - 1) * itemSpacing
                val parentWidthWithoutPadding = screenWidth - 2 * padding

                // When the images would not fit, for example 5 × 250 = 1250, the width is capped
                // at 952, giving itemWidth 190 and rightBound 0.
                val contentWidth =
                    min(
                        (parentWidthWithoutPadding - itemsSpace).toDouble(),
                        (shapeImageSize * answers.size).toDouble()
                    )
                val itemWidth = (contentWidth / answers.size).toInt()

                val rightBound =
                    ((parentWidthWithoutPadding - contentWidth - itemsSpace) / 2).toInt()
                val spacing = ItemSpacing(itemWidth, itemSpacing, rightBound)

                shapeView.shapeAdapter =
                    HorizontalShapeAdapter(
                        answers,
                        shapeView.colorScheme,
                        settings?.shape,
                        itemWidth
                    )

                addItemDecoration(ShapeItemDecoration(answers.size, spacing))
            }

            // Both branches above assign shapeAdapter, so the non-null assertion holds here; the
            // refresh after setting selectedAnswer makes the restored choice visible.
            val shapeAdapter = shapeView.shapeAdapter!!
            shapeAdapter.selectedAnswer = preselectedAnswer
            shapeAdapter.notifyDataSetChanged()
            adapter = shapeAdapter
        }

        // Side labels are shown only in the horizontal layout
        shapeView.leftLabel.visibility = if (useVerticalLayout) View.GONE else View.VISIBLE
        shapeView.leftLabel.text = settings?.leftText ?: ""
        shapeView.rightLabel.visibility = if (useVerticalLayout) View.GONE else View.VISIBLE
        shapeView.rightLabel.text = settings?.rightText ?: ""

        val label = settings?.commentLabel ?: ""
        val inputHint = commentText

        with(shapeView.commentField) {
            setLabel(label)
            setInputHint(inputHint)
            bind(comment, onCommentChanged)
            // The field starts visible only when some answer allows comments and an answer was
            // restored; otherwise onShapeAnswerSelected shows it later.
            visibility = if (answers.isNotEmpty() && answers.any { it.addingCommentAvailable }) {
                if (preselectedAnswer != null) View.VISIBLE else View.GONE
            } else View.GONE
        }

        // Sends the state for the restored selection and comment so the listener is correct before
        // any click.
        val questionValidationState = createValidationState()
        questionListener.onValidationStateChanged(questionValidationState)
    }

    /**
     * The adapters built in restoreState take shapeView.colorScheme, so they use the scheme stored
     * here only if it is set before they are built.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        shapeView.colorScheme = colorScheme
        shapeView.leftLabel.setTextColor(colorScheme.answer)
        shapeView.rightLabel.setTextColor(colorScheme.answer)
        shapeView.commentField.applyColorScheme(colorScheme)
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached here and cleared in onStop after the selection has been saved.
        shapeView.setOnShapeItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()

        // The selection id is stored only when something is selected, which restoreState detects
        // with containsKey; the comment is always stored, even when empty.
        val savedState = Bundle().apply {
            shapeView.getSelectedAnswer()?.let {
                putLong(SELECTED_ANSWER_ID, it.id)
            }
            putString(COMMENT_FIELD_TEXT, comment)
        }
        answerStateStore().save(savedState, getSurveyPoint().id)

        shapeView.setOnShapeItemClickListener(null)
    }

    /**
     * Gives an empty list when nothing is selected, otherwise a single answer carrying the current
     * comment.
     */
    override fun collectAnswers(): List<SurveyAnswer> =
        shapeView.getSelectedAnswer()?.let { listOf(it.buildSurveyAnswer()) }.orEmpty()

    override fun isValid() = createValidationState().isSuccess

    private fun getSurveyPoint() = surveyPointLazy.value as SurveyQuestionSurveyPoint

    /**
     * The comment field is shown inside the view's lifecycle scope. The second argument to
     * onAnswer is true only when no answer allows comments, since the listener then needs no
     * comment to follow.
     */
    override fun onShapeAnswerSelected(answer: QuestionPointAnswer) {
        if (hasCommentAvailableAnswers()) {
            viewLifecycleOwner.lifecycleScope.launch {
                shapeView.showCommentField()
            }
        }

        val questionValidationState = createValidationState()
        questionListener.onValidationStateChanged(questionValidationState)

        questionListener.onAnswer(answer.buildSurveyAnswer(), !hasCommentAvailableAnswers())
    }

    private fun QuestionPointAnswer.buildSurveyAnswer(): SurveyAnswer {
        // The comment is attached only if it has non-whitespace text and some answer allows
        // comments; a comment of "  " becomes null.
        val comment = if (comment.isBlank() || !hasCommentAvailableAnswers()) {
            null
        } else {
            comment
        }

        return SurveyAnswer().also {
            it.questionAnswerId = id
            it.comment = comment
            it.answer = possibleAnswer
        }
    }

    /**
     * Example: mandatory with nothing selected gives valid false and flag true. With a selection,
     * comment-enabled answers and a mandatory comment, a blank comment gives valid false and flag
     * false.
     */
    fun createValidationState(): QuestionValidationState {
        val questionPoint = getSurveyPoint()
        // This uses a hard cast, so settings of any other type throw here, unlike the safe cast in
        // restoreState.
        val settings = questionPoint.settings as SurveyPointShapeSettings

        val hasSelectedAnswer = shapeView.getSelectedAnswer() != null
        val hasCommentAvailableAnswers = hasCommentAvailableAnswers()
        val commentIsNotBlank = comment.isBlank().not()
        val mandatory = settings.mandatory == true

        fun isAnswerMissing() = mandatory && hasSelectedAnswer.not()
        fun isCommentMissing() =
            hasCommentAvailableAnswers && hasSelectedAnswer && settings.isCommentMandatory == true

        val isValid =
            !(isAnswerMissing() || (commentIsNotBlank.not() && isCommentMissing()))

        return QuestionValidationState(
            isValid,
            mandatory && !hasSelectedAnswer
        )
    }

    /**
     * True if any answer allows comments, whichever answer is selected.
     */
    private fun hasCommentAvailableAnswers() =
        getSurveyPoint().answers.any { it.addingCommentAvailable }
}
