package survey.point

import androidx.core.view.isVisible
import com.arobs.trackgps.R
import engine.AnswerStateListener
import survey.engine.SurveyMessages

/** Puts the point's question fragment in the screen's content container, unless one is there. */
fun AnswerStateListener.attach(screen: MicroSurveyPointFragment) {
    val fragmentManager = screen.childFragmentManager
    if (fragmentManager.findFragmentById(R.id.fragment_micro_survey_point_content_container) == null) {
        fragmentManager.beginTransaction()
            .add(R.id.fragment_micro_survey_point_content_container, createFragment())
            .commitNow()
    }
}

/** Lets the screen's submit button send the answers; the point's screen config may hide it. */
fun AnswerStateListener.observe(screen: MicroSurveyPointFragment) {
    screen.submitButton.isVisible = createConfig().showSubmitButton
    screen.submitButton.setOnClickListener { screen.submit() }
}

/** The shown survey's texts. */
fun AnswerStateListener.getTexts(): SurveyMessages = surveyMessages
