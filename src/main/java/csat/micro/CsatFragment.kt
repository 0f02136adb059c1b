/*
 * Shows one CSAT question in the micro survey flow by building a CSAT-mode AnswerAdapter for the
 * bound csatView. The chosen answer and comment are restored from answerStateStore under the
 * survey point's id and saved back in onStop. The fragment listens for clicks only between onStart
 * and onStop, and each click updates validation and sends a SurveyAnswer to questionListener.
 * csatView is lateinit, so bindViews must run before any method that reads it.
 */
package csat.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.csat.micro.MicroCsatView
import feedback.SurveyAdapterFunction
import kotlinx.coroutines.launch
import question.MicroQuestionFragment
import util.orFallback

/**
 * Keys 305 and 306 name entries in the saved-state bundle.
 */
private const val SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
/**
 * Unlike the state keys, this one is read from the fragment arguments.
 */
private const val COMMENT_HINT = "COMMENT_HINT"

class CsatFragment : MicroQuestionFragment<MicroColorScheme>(), ItemClickListener {

    /**
     * Read on first access from the "SURVEY_POINT" argument; missing arguments, or a missing
     * point, throw at that moment.
     */
    val surveyPointLazy: Lazy<SurveyQuestionSurveyPoint> = lazy {
        requireArguments().getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT") as SurveyQuestionSurveyPoint
    }
    val surveyPoint: SurveyQuestionSurveyPoint by surveyPointLazy

    lateinit var csatView: MicroCsatView
    /**
     * Restored in restoreState and saved in onStop; buildSurveyAnswer and getValidationState read
     * it.
     */
    var comment: String = ""

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View =
        inflater.inflate(
            R.layout.fragment_micro_csat_content,
            container,
            false,
        )

    override fun onStart() {
        super.onStart()
        csatView.setOnItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // For example, selected answer id 7 with comment "ok" stores both keys; with no selection
        // only the comment key is written, and restoreState then sees no selection.
        val bundle = Bundle()
        val selectedAnswer = csatView.selectedAnswer?.id
        if (selectedAnswer != null) {
            bundle.putLong(SELECTED_ANSWER_ID, selectedAnswer)
        }
        bundle.putString(COMMENT_FIELD_TEXT, comment)
        answerStateStore().save(bundle, surveyPoint.id)
        // Unregistering here stops clicks from reaching the fragment after it has stopped.
        csatView.setOnItemClickListener(null)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        csatView.colorScheme = colorScheme
        csatView.commentField.applyColorScheme(colorScheme)
    }

    override fun restoreState() {
        val state: Bundle? = answerStateStore().restore(surveyPoint.id)
        val answers = surveyPoint.answers ?: emptyList()
        val selectedAnswerId =
            if (state != null && state.containsKey(SELECTED_ANSWER_ID)) state.getLong(SELECTED_ANSWER_ID) else null
        // A saved id is restored only if it matches an answer in the current list; otherwise
        // nothing is selected.
        val answer: QuestionPointAnswer? = selectedAnswerId?.let { id -> answers.firstOrNull { it.id == id } }
        comment = state?.getString(COMMENT_FIELD_TEXT)  ?: ""
        // The argument hint is passed through orFallback with the placeholder string resource.
        val commentHint = requireArguments().getString(COMMENT_HINT).orFallback(getString(R.string.talsano_input_text_placeholder))

        val commentListener = SurveyAdapterFunction(2, this)
        val csatSettings = surveyPoint.settings as? SurveyPointCsatSettings
        // The adapter takes whatever colour scheme csatView holds at this point.
        val adapter = AnswerAdapter(answers, csatView.colorScheme, CSATViewType)
        csatView.adapter = adapter
        // The selection is applied before the adapter is set on csatView.recyclerView.
        if (answer != null) {
            adapter.selectAnswer(answer)
        }
        csatView.recyclerView.adapter = csatView.adapter

        val label = csatSettings?.commentLabel ?: ""
        csatView.commentField.apply {
            setLabel(label)
            setInputHint(commentHint)
            bind(comment, commentListener)
            // The field shows only when some answer allows comments and a restored answer exists.
            isVisible = answers.any { it.addingCommentAvailable } && answer != null
        }
        questionListener.onValidationStateChanged(getValidationState())
    }

    fun buildSurveyAnswer(point: QuestionPointAnswer): SurveyAnswer {
        // For example, a comment of only spaces gives null, and "fine" also gives null when no
        // answer allows comments.
        val finalComment = if (!comment.isBlank() && hasCommentAvailable()) comment else null
        return SurveyAnswer().apply {
            questionAnswerId = point.id
            answer = point.possibleAnswer
            comment = finalComment
        }
    }

    override fun isValid(): Boolean = getValidationState().isSuccess

    /**
     * For example, a mandatory question with nothing selected is invalid and flags an error. A
     * selected answer with a mandatory, available, blank comment is invalid without the flag.
     */
    fun getValidationState(): QuestionValidationState {
        // Requires the point's settings to be SurveyPointCsatSettings, because this cast is not a
        // safe cast.
        val settings = surveyPoint.settings as SurveyPointCsatSettings
        val isAnswerSelected = csatView.selectedAnswer != null
        val hasCommentAvailable = hasCommentAvailable()
        val isCommentEmpty = comment.isBlank()
        // Comparing with true treats a null setting as not mandatory.
        val isQuestionMandatory = settings.mandatory == true
        val isAdditionalCommentMandatory = hasCommentAvailable && isAnswerSelected && settings.isCommentMandatory == true
        val isValid = when {
            !isAnswerSelected && isQuestionMandatory -> false
            isCommentEmpty && isAdditionalCommentMandatory -> false
            else -> true
        }
        // The error flag is set for a mandatory question while no answer is selected.
        val showError = isQuestionMandatory && !isAnswerSelected
        return QuestionValidationState(isValid, showError)
    }

    override fun bindViews(view: View) {
        csatView = view.findViewById(R.id.fragment_micro_csat_view)
    }

    override fun collectAnswers(): List<SurveyAnswer> {
        // No selection yields an empty list rather than an answer with no id.
        val selectedAnswer = csatView.selectedAnswer ?: return emptyList()
        return listOf(buildSurveyAnswer(selectedAnswer))
    }

    override fun onAnswerClick(answer: QuestionPointAnswer) {
        if (hasCommentAvailable()) {
            // The launch runs in the view lifecycle scope, so it is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { showCommentField() }
        }
        questionListener.onValidationStateChanged(getValidationState())
        // The second argument is true exactly when no answer allows comments.
        questionListener.onAnswer(buildSurveyAnswer(answer), !hasCommentAvailable())
    }

    fun hasCommentAvailable(): Boolean = surveyPoint.answers.any { it.addingCommentAvailable }
}
