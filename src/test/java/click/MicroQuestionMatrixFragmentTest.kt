/*
 * Tests how the matrix question collects one column per answer row and routes the result. Each
 * test starts a matrix point followed by a cta point and picks columns through row and choose. It
 * then checks whether submit is enabled and what routed reads back for point 1. The first test
 * also recreates the activity midway, so a choice made before recreation must still be selected
 * afterwards.
 */
package click

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import choice.*
import com.arobs.trackgps.R
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MicroQuestionMatrixFragmentTest {
    /**
     * Answer row i sits at adapter position i + 1, so position 0 is not an answer row. Scrolling
     * there and idling first lets the holder be laid out; findViewHolderForAdapterPosition returns
     * null for a position that is not, and the cast would then fail.
     */
    private fun SurveyActivity.row(i: Int): MatrixAnswerViewHolder {
        val recycler = (question.requireView() as RecyclerView).apply { scrollToPosition(i + 1) }
        idle()
        return recycler.findViewHolderForAdapterPosition(i + 1) as MatrixAnswerViewHolder
    }

    /**
     * Clicks the option inside the given column's child of that row's column container.
     */
    private fun SurveyActivity.choose(i: Int, column: Int) = row(i).itemView.findViewById<ViewGroup>(R.id.item_micro_matrix_answer_columns)
        .getChildAt(column).findViewById<View>(R.id.item_micro_matrix_column_option).performClick().also { idle() }

    @Test
    fun oneAnswerPerRowOnceEveryRowIsChosen() {
        val point = SurveyQuestionSurveyPoint(1, "matrix", "Rate", null, true,
            SurveyPointMatrixSettings("Why?", listOf(MatrixColumn(5, "Good"), MatrixColumn(6, "Bad")), true, true),
            listOf(QuestionPointAnswer(70, "Speed", false), QuestionPointAnswer(71, "Price", true)))
        val controller = start(point, cta(2))
        var activity = controller.get()
        activity.choose(0, 0)
        assertFalse(activity.canSubmit) // mandatory, and a row is missing
        // recreate yields a new activity, so the variable is reassigned, and row 0 must still hold
        // column 5, Good.
        activity = controller.recreate().get().also { idle() }
        assertEquals(5L, activity.row(0).item!!.selectedColumn!!.id)
        activity.choose(1, 1)
        assertFalse(activity.canSubmit) // its row takes a comment, and comments are mandatory
        // Only the comment field for the chosen column is expected to be visible; single throws
        // unless exactly one is.
        activity.row(1).commentFields.values.single { it.isShown }.editText.setText("Too high")
        assertTrue(activity.canSubmit)
        activity.submit()
        val answers = routed(1)
        // Rows are routed in row order. content holds the chosen column's id as text (5 for Good,
        // 6 for Bad), and only Price, the row that takes a comment, carries a comment key.
        assertEquals(listOf(70L, 71L), answers.map { it.getLong("questionAnswerId") })
        assertEquals(listOf("5", "6"), answers.map { it.getString("content") })
        assertEquals(listOf("Speed:Good", "Price:Bad"), answers.map { it.getString("matrixGroupName") + ":" + it.getString("matrixColumnName") })
        assertEquals(listOf(false, true), answers.map { it.has("comment") })
    }

    @Test
    fun optionalMatrixSendsTheRowsThatAreChosen() {
        // Optional point without comments: choosing column 0 in row 1 alone enables submit, and
        // only that row is routed, as 71 with column id 5.
        val point = SurveyQuestionSurveyPoint(1, "matrix", "Rate", null, false,
            SurveyPointMatrixSettings(null, listOf(MatrixColumn(5, "Good"), MatrixColumn(6, "Bad")), false, false),
            listOf(QuestionPointAnswer(70, "Speed", false), QuestionPointAnswer(71, "Price", false)))
        val activity = start(point, cta(2)).get()
        activity.choose(1, 0)
        assertTrue(activity.canSubmit)
        activity.submit()
        assertEquals(listOf("71:5"), routed(1).map { "${it.getLong("questionAnswerId")}:${it.getString("content")}" })
    }
}
