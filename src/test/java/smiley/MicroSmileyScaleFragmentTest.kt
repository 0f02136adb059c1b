/*
 * Checks the smiley-scale question using question.flow's helpers. One test uses point 10, whose
 * range rule sends answer 2 to call to action 30; the other uses a five-answer scale to check
 * colours and highlighting.
 */
package smiley

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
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
        // No submit button is shown, because a tap on a smiley answers at once.
        assertFalse(screen(activity).submitButton.isShown)
        (question(activity) as MicroSmileyScaleFragment).smileyView.getChildAt(1).performClick()
        idle()
        // The second smiley is answer 2, so the range rule moves the survey to point 30.
        assertEquals(30L, shownPointId(activity))
    }

    @Test
    fun eachSmileyOfAFiveAnswerScaleHasItsOwnColour_theChosenOneStandsOut() {
        val point = SurveyQuestionSurveyPoint(
            10, "smiley_scale", "Mood?", null, false, SurveyPointSmileyScaleSettings(null),
            (1L..5L).map { QuestionPointAnswer(it, "S$it", false) }
        )
        val smileys = (question(start(point).get()) as MicroSmileyScaleFragment).smileyView
        val views = (0 until 5).map { smileys.getChildAt(it) as ImageView }
        // Five different fill colours give a set of size 5; any shared colour would shrink the
        // set.
        assertEquals(5, views.map { (it.drawable.current as GradientDrawable).color!!.defaultColor }.toSet().size)
        smileys.selectAnswer(point.answers[2])
        // Selecting answer 3 (index 2) keeps it at full alpha and dims the other four to 0.4.
        assertEquals(listOf(0.4f, 0.4f, 1f, 0.4f, 0.4f), views.map { it.alpha })
    }
}
