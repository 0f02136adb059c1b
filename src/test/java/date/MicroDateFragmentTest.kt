/*
 * Tests the date question's three wheels. The day list follows the chosen year and month, and a
 * chosen day past the new month's end is clamped. The date and the comment survive recreation and
 * are routed as year-month-day text.
 */
package date

import choice.*
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MicroDateFragmentTest {
    @Test
    fun wheelsSetTheDateAndMonthOrYearChangesRefreshTheDays() {
        val point = SurveyQuestionSurveyPoint(1, "date", "When?", null, true, SurveyPointDateSettings(null), listOf(QuestionPointAnswer(1, null, true)))
        val controller = start(point, cta(2))
        var view = (controller.get().question as MicroDateFragment).dateView
        val months = view.monthWheel.adapter!!.items!!
        view.yearWheel.onValueChanged!!("2024")
        // Day 31 of the first month is chosen, then the second month: in the first year it has 29
        // days and in the second 28, so the day list shrinks twice.
        view.monthWheel.onValueChanged!!(months[0])
        view.dayWheel.onValueChanged!!("31")
        view.monthWheel.onValueChanged!!(months[1])
        assertEquals(29, view.dayWheel.adapter!!.items!!.size)
        view.yearWheel.onValueChanged!!("2023")
        assertEquals(28, view.dayWheel.adapter!!.items!!.size)
        view.commentField.editText.setText("birthday")
        view = (controller.recreate().get().also { idle() }.question as MicroDateFragment).dateView
        assertEquals(28, view.dayWheel.adapter!!.items!!.size)
        controller.get().submit()
        // Day 31 was clamped to the last day of the second month, and that date is sent together
        // with the comment.
        assertEquals(listOf("2023-02-28", "birthday"), routed(1).single().let { listOf(it.getString("content"), it.getString("comment")) })
    }
}
