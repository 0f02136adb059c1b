package survey.point

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.arobs.trackgps.R
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import display.SurveyState
import display.ViewOptions
import engine.SurveyPointLogic
import question.MicroQuestionFragment
import question.QuestionHost

/**
 * Base of the point screens (arg SURVEY_POINT). It shows the point's question fragment in its
 * content container, listens to it, and on submit routes its answers through the point's logic
 * to the survey engine.
 */
abstract class MicroSurveyPointFragment(@LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId), QuestionHost {

    override lateinit var colorScheme: ColorScheme
    lateinit var submitButton: Button

    abstract fun bindView(
        view: View,
        surveyState: SurveyState,
        viewOptions: ViewOptions,
        colorScheme: ColorScheme
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val engine = (requireActivity() as SurveyActivity).surveyEngine
        colorScheme = engine.surveyState.survey!!.colorScheme!!
        bindView(view, engine.surveyState, engine.viewOptions, colorScheme)
    }

    /** What both screens share: the submit button, in the answer colour. */
    @Suppress("UNUSED_PARAMETER")
    fun bindCommon(view: View, surveyState: SurveyState, viewOptions: ViewOptions, colorScheme: MicroColorScheme) {
        submitButton = view.findViewById(R.id.fragment_micro_survey_point_submit)
        submitButton.setTextColor(colorScheme.answer)
    }

    private val pointLogic by lazy {
        @Suppress("DEPRECATION")
        val point = requireArguments().getParcelable<SurveyPoint>("SURVEY_POINT")!!
        createPointLogic(point, (requireActivity() as SurveyActivity).surveyEngine)
    }

    /** The logic of this screen's point. */
    fun presenter(): SurveyPointLogic = pointLogic

    /** Sends the question's answers (one empty answer when there are none) unless they are invalid. */
    fun submit() {
        val question = childFragmentManager
            .findFragmentById(R.id.fragment_micro_survey_point_content_container) as MicroQuestionFragment<*>
        if (!question.isValid()) return
        val result = presenter().resolveNextPoint(question.collectAnswers().ifEmpty { listOf(SurveyAnswer()) })
        (requireActivity() as SurveyActivity).surveyEngine.onResult(result)
    }

    override fun onValidationStateChanged(state: QuestionValidationState) {
        submitButton.isEnabled = state.isSuccess
    }

    override fun onAnswer(answer: SurveyAnswer, submit: Boolean) {
        if (submit) submit()
    }

    fun openPoweredByLink() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.talsano_powered_by_url))))
    }
}
