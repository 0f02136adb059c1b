/*
 * A Robolectric test of the micro shape rating. It starts the survey flow with a mandatory star
 * question and uses the flow helpers to tap a shape and read which point is shown next. The test
 * checks that the tap routes to point 30 and that validation shows no error.
 */
package app.survey.micro

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import question.flow.*

@RunWith(RobolectricTestRunner::class)
class MicroShapeFragmentTest {
    @Test
    fun tapOnAShapeSendsItsAnswer() {
        val point = SurveyQuestionSurveyPoint(
            10, "rating", "Rate us", null, true,
            SurveyPointShapeSettings(routeAnswer2To30, true, false, "Bad", "Good", null, "star"), answers(false)
        )
        val activity = start(point).get()
        val shape = question(activity) as MicroShapeFragment
        val shapeView = shape.view!!.findViewById<
            com.talsano.surveys.presentation.question.shape.micro.MicroShapeView>(com.arobs.trackgps.R.id.fragment_micro_shape_view)
        assertTrue(shapeView.leftLabel.isShown)
        // Tapping the row at index 1 sends that answer, and the flow moves to point 30.
        tap(shapeView.recyclerView, 1)
        assertEquals(30L, shownPointId(activity))
        assertFalse(shape.createValidationState().showError) // mandatory and answered
    }
}
