package smiley

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import question.flow.*

@RunWith(RobolectricTestRunner::class)
class MicroSmileyScaleFragmentTest {
    @Test
    fun tapOnASmileySendsItsAnswerWithoutASubmitButton() {
        val point = SurveyQuestionSurveyPoint(
            10, "smiley_scale", "Mood?", null, true, SurveyPointSmileyScaleSettings(routeAnswer2To30), answers(false)
        )
        val activity = start(point).get()
        assertFalse(screen(activity).submitButton.isShown)
        (question(activity) as MicroSmileyScaleFragment).smileyView.getChildAt(1).performClick()
        idle()
        assertEquals(30L, shownPointId(activity))
    }
}
