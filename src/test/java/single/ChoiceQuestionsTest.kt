/*
 * Drives single- and multiple-choice questions through SurveyActivity with choice's start and cta
 * helpers: it taps rows of the question's RecyclerView and checks where the survey goes and what
 * routed(1) received. In the single-choice test, a tap submits at once unless the tapped answer
 * takes a comment. Then the comment field opens, and a later submit sends the comment. The
 * multiple-choice test toggles rows and recreates the activity to check that selections and
 * comments survive. It then expects one answer per chosen row, in row order.
 */
package single

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import choice.*
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import multiple.MultipleViewHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChoiceQuestionsTest {
    /**
     * Answer 12 (Blue) accepts a comment and 11 (Red) doesn't, and both tests rely on that
     * difference.
     */
    private val answers = listOf(QuestionPointAnswer(11, "Red", false), QuestionPointAnswer(12, "Blue", true))
    private fun single() = SurveyQuestionSurveyPoint(1, "single", "Pick", null, true, SurveyPointSingleSettings(null), answers)
    /**
     * The question fragment's root is taken as the RecyclerView; the !! fails the test if the row
     * at i isn't laid out.
     */
    private fun SurveyActivity.row(i: Int) = (question.requireView() as RecyclerView).findViewHolderForAdapterPosition(i)!!
    /**
     * Idles after each click so the next assertion sees what the tap set off.
     */
    private fun SurveyActivity.tap(i: Int) = row(i).itemView.performClick().also { idle() }

    @Test
    fun singleChoiceSubmitsAtOnceUnlessAChosenAnswerTakesAComment() {
        val direct = start(single(), cta(2)).get()
        assertFalse(direct.canSubmit)
        direct.tap(0)
        // Red takes no comment, so one tap submits and the survey moves on to the call to action
        // with tag "2".
        assertEquals("2", direct.pointTag)
        assertEquals(11L, routed(1).single().getLong("questionAnswerId"))

        val activity = start(single(), cta(2)).get()
        activity.tap(1)
        // Tapping Blue doesn't submit; its comment field opens to WRAP_CONTENT while Red's stays
        // collapsed at height 0.
        assertEquals(WRAP_CONTENT, (activity.row(1) as SingleViewHolder).commentField.layoutParams.height)
        assertEquals(0, (activity.row(0) as SingleViewHolder).commentField.layoutParams.height)
        activity.tap(0) // deferred once, so this tap doesn't submit either; the choice is exclusive
        assertEquals("1", activity.pointTag)
        val blue = activity.row(1) as SingleViewHolder
        assertFalse(blue.checkBox.isChecked)
        // Choosing Red unchecked Blue and collapsed Blue's comment field again.
        assertEquals(0, blue.commentField.layoutParams.height)
        activity.tap(1)
        blue.commentField.editText.setText("calm")
        activity.submit()
        val answer = routed(1).single()
        assertEquals(listOf(12L, "Blue", "calm"), listOf(answer.getLong("questionAnswerId"), answer.getString("answer"), answer.getString("comment")))
    }

    @Test
    fun multipleChoiceTogglesRowsAndSendsOneAnswerPerChosenRow() {
        val controller = start(SurveyQuestionSurveyPoint(1, "multiple", "Pick", null, true, SurveyPointMultipleSettings(null), answers), cta(2))
        var activity = controller.get()
        assertFalse(activity.canSubmit)
        // Taps 1, 0, 1 give {12}, then {11, 12}, then {11}: Red stays chosen, so submit is
        // enabled, and Blue's field is collapsed because Blue is off.
        activity.tap(1)
        activity.tap(0)
        activity.tap(1)
        assertTrue(activity.canSubmit)
        assertEquals(0, (activity.row(1) as MultipleViewHolder).commentField.layoutParams.height)
        activity.tap(1)
        (activity.row(1) as MultipleViewHolder).commentField.editText.setText("sky")
        activity = controller.recreate().get().also { idle() } // saved on stop, restored by point id
        assertTrue((activity.row(0) as MultipleViewHolder).checkBox.isChecked)
        activity.submit()
        assertEquals(listOf(11L, 12L), routed(1).map { it.getLong("questionAnswerId") })
        // Only the row that takes a comment carries a "comment" key, so Red's answer has none.
        assertEquals(listOf(false, true), routed(1).map { it.has("comment") })
        assertEquals("sky", routed(1)[1].getString("comment"))
    }
}
