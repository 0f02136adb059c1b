/*
 * Tests the nps question. A chosen score waits on screen with its optional comment, and both
 * survive recreation before routing. In landscape the scores are listed vertically, with captions
 * on the two ends.
 */
package nps

import android.widget.TextView
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import nps.ui.VerticalAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import question.flow.*

@RunWith(RobolectricTestRunner::class)
class MicroNpsFragmentTest {
    // Mandatory point 10. Its range logic is what sends score 7 to point 30 in the first test.
    private val point = SurveyNpsSurveyPoint(
        10, "nps", "Recommend us?", null, true,
        SurveyNpsPointSettings(listOf(SurveyPointRangeLogic(7, 8, 30)), "Not likely", "Very likely")
    )

    @Test
    fun chosenScoreWaitsForTheCommentAndBothSurviveRecreation() {
        val controller = start(point)
        var nps = question(controller.get()) as MicroNpsFragment
        assertFalse(submitEnabled(controller.get()))
        tap(nps.recyclerView, 7)
        idle(250)
        assertEquals(10L, shownPointId(controller.get()))
        assertTrue(nps.commentField.isShown)
        // Unlike the mandatory csat comment, submit is enabled as soon as a score is chosen, while
        // the point stays on 10.
        assertTrue(submitEnabled(controller.get()))
        type(nps.commentField, "Good")

        controller.recreate()
        idle()
        nps = question(controller.get()) as MicroNpsFragment
        val answer = nps.collectAnswers().single()
        // Tapping position 7 gives answerId 7.
        assertEquals(7L, answer.answerId)
        assertEquals("Good", answer.comment)
        submit(controller.get())
        assertEquals(30L, shownPointId(controller.get()))
    }

    @Test
    @Config(qualifiers = "land")
    fun verticalListCaptionsTheEnds() {
        val nps = question(start(point).get()) as MicroNpsFragment
        assertTrue(nps.adapter is VerticalAdapter)
        // Labels are read row by row. The two ends carry the low and high captions, and middle
        // rows show only the number.
        val label = { i: Int -> (row(nps.recyclerView, i).findViewById<TextView>(com.arobs.trackgps.R.id.item_micro_nps_vertical_label)).text }
        assertEquals("0 - Not likely", label(0))
        assertEquals("5", label(5))
        assertEquals("10 - Very likely", label(10))
    }
}
