/*
 * Tests the csat question's tap behaviour. When no answer takes a comment, a tap routes at once.
 * An answer that takes a mandatory comment keeps the point open until a non-blank comment is
 * typed. Both the chosen answer and the comment survive recreation, and routeAnswer2To30 then
 * leads to point 30.
 */
package csat.micro

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import question.flow.*

@RunWith(RobolectricTestRunner::class)
class CsatFragmentTest {
    // Point 10 is mandatory. answers(comments) decides whether answers take a comment, and
    // commentMandatory decides whether that comment must be filled.
    private fun point(comments: Boolean, commentMandatory: Boolean) = SurveyQuestionSurveyPoint(
        10, "csat", "How was it?", null, true,
        SurveyPointCsatSettings(routeAnswer2To30, "Why?", true, commentMandatory), answers(comments)
    )

    @Test
    fun tapSendsTheAnswerAtOnceWhenNoAnswerTakesAComment() {
        val activity = start(point(comments = false, commentMandatory = false)).get()
        assertFalse(submitEnabled(activity))
        val csat = question(activity) as CsatFragment
        // The error state is already on before any answer is chosen.
        assertTrue(csat.getValidationState().showError)
        // Position 1 is answer id 2, which the route sends on to point 30.
        tap(csat.csatView.recyclerView, 1)
        assertEquals(30L, shownPointId(activity))
        assertFalse(csat.getValidationState().showError) // answered, so no error
    }

    @Test
    fun mandatoryCommentHoldsTheAnswerAndBothSurviveRecreation() {
        val controller = start(point(comments = true, commentMandatory = true))
        var csat = question(controller.get()) as CsatFragment
        tap(csat.csatView.recyclerView, 1)
        // Even after waiting 250, the point stays on 10, because the answer now waits for its
        // comment.
        idle(250)
        assertEquals(10L, shownPointId(controller.get()))
        assertTrue(csat.csatView.commentField.isShown)
        assertFalse(submitEnabled(controller.get()))
        // Blank text does not count as a comment, so submit stays disabled.
        type(csat.csatView, "  ")
        assertFalse(submitEnabled(controller.get()))
        type(csat.csatView, "Fine")
        assertTrue(submitEnabled(controller.get()))

        controller.recreate()
        idle()
        csat = question(controller.get()) as CsatFragment
        assertTrue(csat.csatView.commentField.isShown)
        val answer = csat.collectAnswers().single()
        assertEquals(2L, answer.questionAnswerId)
        assertEquals("Fine", answer.comment)
        submit(controller.get())
        assertEquals(30L, shownPointId(controller.get()))
    }
}
