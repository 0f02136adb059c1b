/*
 * Shows a numerical scale question with an optional comment field and keeps its selection and
 * comment per survey point in the shared answer state store. restoreState reads the saved bundle,
 * binds the view with the restored selection and comment, then reports validity. onStart attaches
 * this fragment as the view's item listener, and onStop saves the state and detaches it. A tap
 * reports validity and then an answer, which is submitted at once only when no answer of the point
 * allows a comment.
 */
package app.survey.micro2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.numerical.micro.MicroNumericalView

import feedback.SurveyAdapterFunction
import numerical.NumericalItemClickListener
import numerical.NumericalQuestionData
import util.orFallback

import kotlinx.coroutines.launch

import question.MicroQuestionFragment

class MicroNumericalFragment : MicroQuestionFragment<MicroColorScheme>(), NumericalItemClickListener {

    lateinit var numericalView: MicroNumericalView

    val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        // A missing "SURVEY_POINT" argument makes the cast to a non-null type throw on first
        // access.
        requireArguments().getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT") as SurveyQuestionSurveyPoint
    }

    var commentText: String = ""

    val hasCommentAvailable
        get() = surveyPoint.answers.any { it.addingCommentAvailable }

    override fun createView(inflate: LayoutInflater, parent: ViewGroup?): View =
        inflate.inflate(R.layout.fragment_micro_numerical, parent, false)

    override fun onStart() {
        super.onStart()
        numericalView.setOnItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // The answer id is stored only when an answer is selected, which is why restoreState
        // checks for the key.
        val answerBundle = Bundle().apply {
            numericalView.selectedAnswer?.let { putLong("SELECTED_ANSWER_ID", it.id) }
            putString("COMMENT_FIELD_TEXT", commentText)
        }
        // Keyed by the point id, so restoreState finds this bundle when the same point is shown
        // again.
        answerStateStore().save(answerBundle, surveyPoint.id)
        numericalView.setOnItemClickListener(null)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        numericalView.colorScheme = colorScheme
        numericalView.leftLabel.setTextColor(colorScheme.answer)
        numericalView.rightLabel.setTextColor(colorScheme.answer)
        numericalView.commentField.applyColorScheme(colorScheme)
    }

    override fun restoreState() {
        val answerBundle = answerStateStore().restore(surveyPoint.id)
        val answers = surveyPoint.answers.orEmpty()
        // The selection is restored only if the key exists and the saved id is still among the
        // point's answers; for example, a saved id 5 with answers 1 to 3 gives null.
        val previouslySelectedAnswer = answerBundle?.takeIf { it.containsKey("SELECTED_ANSWER_ID") }
            ?.getLong("SELECTED_ANSWER_ID")
            ?.let { selectedId ->
                answers.firstOrNull { it.id == selectedId }
            }
        // Read before bind so the view and the validity check both see the restored comment.
        commentText = answerBundle?.getString("COMMENT_FIELD_TEXT").orEmpty()
        val hint = requireArguments().getString("COMMENT_HINT")
            .orFallback(getString(R.string.talsano_input_text_placeholder))
        val isWidthRegular = requireContext().resources.getBoolean(R.bool.isWidthRegular)
        numericalView.bind(
            NumericalQuestionData(
                isWidthRegular,
                surveyPoint,
                previouslySelectedAnswer,
                hint,
                commentText
            ),
            SurveyAdapterFunction(4, this)
        )
        // Reported after binding so the host's state matches the restored selection instead of
        // waiting for a tap.
        questionListener.onValidationStateChanged(getValidationState())
    }

    override fun collectAnswers(): List<SurveyAnswer> =
        numericalView.selectedAnswer?.let {
            listOf(buildSurveyAnswer(it))
        }.orEmpty()

    override fun bindViews(view: View) {
        numericalView = view.findViewById(R.id.fragment_micro_numerical_view)
    }

    override fun isValid(): Boolean = getValidationState().isSuccess

    /**
     * isSuccess holds when the point is optional or something is selected, unless a comment is
     * allowed, an answer is selected, the comment is blank and comments are mandatory. For
     * example, with both mandatory, a selection and a blank comment give (false, false), so the
     * required-answer error is not shown.
     */
    fun getValidationState(): QuestionValidationState {
        val settings = surveyPoint.settings as SurveyPointNumericalSettings
        val isSelected = numericalView.selectedAnswer != null
        return QuestionValidationState(
            (settings.mandatory != true || isSelected)
                    && !(hasCommentAvailable && isSelected && commentText.isBlank() && settings.isCommentMandatory == true),
            settings.mandatory == true && !isSelected
        )
    }

    fun buildSurveyAnswer(surveyAnswer: QuestionPointAnswer): SurveyAnswer {
        return SurveyAnswer().apply {
            questionAnswerId = surveyAnswer.id
            answer = surveyAnswer.possibleAnswer
            // A comment is sent only when it has text and some answer of the point allows
            // comments.
            comment = if (commentText.isBlank() || !hasCommentAvailable) {
                null
            } else {
                commentText
            }
        }
    }

    override fun onAnswerSelected(answer: QuestionPointAnswer) {
        if (hasCommentAvailable) {
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(block = NumericalViewLambda(this))
        }
        questionListener.onValidationStateChanged(getValidationState())
        // With a comment available, the answer is reported without submitting; otherwise the tap
        // submits it at once.
        questionListener.onAnswer(buildSurveyAnswer(answer), !hasCommentAvailable)
    }
}
