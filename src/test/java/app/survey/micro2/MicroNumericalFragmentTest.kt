/*
 * Robolectric tests of the micro numerical scale, driven through the flow helpers. With a comment
 * prompt, a tap keeps the question open until a comment is typed and submitted, and then the flow
 * moves on. With seven answers, the full list is shown and the end captions are joined to its
 * first and last rows.
 */
package app.survey.micro2

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import question.flow.*

@RunWith(RobolectricTestRunner::class)
class RatingCommentViewModelTest {
    @Test
    fun answerThenTypedCommentAreSentOnSubmit() {
        val point = SurveyQuestionSurveyPoint(
            10, "numerical_scale", "Rate us", null, false,
            SurveyPointNumericalSettings(routeAnswer2To30, false, false, "Bad", "Good", "Why?"), answers(true)
        )
        val activity = start(point).get()
        val numerical = question(activity) as MicroNumericalFragment
        assertTrue(numerical.numericalView.leftLabel.isShown)
        tap(numerical.numericalView.recyclerView, 1)
        idle(250)
        // After the tap the flow still shows point 10, because the comment field opens instead; it
        // moves to point 30 only on submit.
        assertEquals(10L, shownPointId(activity))
        assertTrue(numerical.numericalView.commentField.isShown)
        type(numerical.numericalView, "Because")
        // The single collected answer carries the typed comment.
        assertEquals("Because", numerical.collectAnswers().single().comment)
        assertTrue(submitEnabled(activity))
        submit(activity)
        assertEquals(30L, shownPointId(activity))
    }

    @Test
    fun moreThanFiveAnswersShowTheFullListWithCaptionsOnItsEnds() {
        // Seven answers with ids 1 to 7, each labelled with its own number.
        val answers = (1L..7L).map { com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer(it, "$it", false) }
        val point = SurveyQuestionSurveyPoint(
            10, "numerical_scale", "Rate us", null, true,
            SurveyPointNumericalSettings(null, true, false, "Bad", "Good", null), answers
        )
        val activity = start(point).get()
        val numerical = question(activity) as MicroNumericalFragment
        val view = numerical.numericalView
        // The left label is hidden; the captions move into the rows, so the first row reads "1 -
        // Bad", the last "7 - Good", and middle rows show only their number.
        assertFalse(view.leftLabel.isShown)
        val label = { i: Int -> (row(view.recyclerView, i) as android.widget.TextView).text }
        assertEquals("1 - Bad", label(0))
        assertEquals("4", label(3))
        assertEquals("7 - Good", label(6))
        tap(view.recyclerView, 6)
        // With no routing set, tapping the last row leads to point 20.
        assertEquals(20L, shownPointId(activity))
        assertFalse(numerical.getValidationState().showError) // mandatory and answered
    }
}
