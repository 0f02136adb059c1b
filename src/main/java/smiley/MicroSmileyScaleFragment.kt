/*
 * Hosts a MicroSmileyScaleView for one survey point and keeps the selection in the view.
 * restoreState finds the saved answer by id among the point's answers, binds the view with it,
 * then reports validity. The tap callback is attached in onStart and cleared in onStop, so taps
 * reach the listener only while the fragment is started. onStop also saves the view's current
 * selection to AnswerStateStore under the point's id.
 */
package smiley

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arobs.trackgps.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.smileyscale.micro.MicroSmileyScaleView
import question.MicroQuestionFragment

private const val SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"

/** The smiley scale: a tap on a smiley sends the answer at once (the screen has no submit button). */
class MicroSmileyScaleFragment : MicroQuestionFragment<MicroColorScheme>() {

    val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        requireArguments().getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT")!!
    }

    lateinit var smileyView: MicroSmileyScaleView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_micro_smiley_scale, parent, false)

    override fun bindViews(view: View) {
        smileyView = view.findViewById(R.id.fragment_micro_smiley_scale_view)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) = Unit

    override fun restoreState() {
        val state = answerStateStore().restore(surveyPoint.id)
        // With no saved state, no saved id, or an id matching none of the answers, the view is
        // bound with nothing selected.
        val selected = state?.takeIf { it.containsKey(SELECTED_ANSWER_ID) }
            ?.getLong(SELECTED_ANSWER_ID)
            ?.let { id -> surveyPoint.answers.firstOrNull { it.id == id } }
        smileyView.bind(surveyPoint.answers, selected)
        questionListener.onValidationStateChanged(getValidationState())
    }

    override fun onStart() {
        super.onStart()
        smileyView.onAnswerSelected = { onSmileySelected(it) }
    }

    override fun onStop() {
        super.onStop()
        val state = Bundle()
        smileyView.selectedAnswer?.let { state.putLong(SELECTED_ANSWER_ID, it.id) }
        answerStateStore().save(state, surveyPoint.id)
        smileyView.onAnswerSelected = null
    }

    fun onSmileySelected(answer: QuestionPointAnswer) {
        // getValidationState reads the view's selectedAnswer, not the answer passed in, and
        // validity is sent before the answer.
        questionListener.onValidationStateChanged(getValidationState())
        questionListener.onAnswer(buildSurveyAnswer(answer), true)
    }

    fun getValidationState(): QuestionValidationState {
        val isSelected = smileyView.selectedAnswer != null
        // Example: an optional point gives (true, false) whatever the selection, while a mandatory
        // point with no smiley gives (false, true).
        return QuestionValidationState(!surveyPoint.isMandatory || isSelected, surveyPoint.isMandatory && !isSelected)
    }

    /**
     * No comment is set, so only the answer's id and text are sent.
     */
    private fun buildSurveyAnswer(answer: QuestionPointAnswer) = SurveyAnswer().apply {
        questionAnswerId = answer.id
        this.answer = answer.possibleAnswer
    }

    /**
     * Empty when no smiley is chosen.
     */
    override fun collectAnswers(): List<SurveyAnswer> =
        smileyView.selectedAnswer?.let { listOf(buildSurveyAnswer(it)) }.orEmpty()

    override fun isValid(): Boolean = getValidationState().isSuccess
}
