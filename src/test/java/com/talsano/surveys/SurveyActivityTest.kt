/*
 * Tests of SurveyActivity itself: which point it shows in what order, when it finishes, and which
 * screen class and layout each question kind gets. They also cover the footer and close button,
 * the theme check and what survives recreation. The private start returns the activity after setup
 * and idle, while the recreation test builds its own controller from intent. The points are either
 * cta points, which route by their last argument, or question points, whose settings select the
 * screen.
 */
package com.talsano.surveys

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import click.MicroQuestionMatrixFragment
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import survey.app.SurveyApplication
import survey.app.SurveyComponents
import survey.point.MicroSurveyPointFragment
import survey.point.MicroSurveyPointNoScrollFragment
import survey.point.MicroSurveyPointScrollFragment

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {

    /**
     * The last argument is the id of the point to show next. With null, the following point in the
     * list comes next, and after the last point the activity finishes, as the first test shows.
     */
    private fun cta(id: Long, title: String, next: Long?) =
        SurveyCtaSurveyPoint(id, "cta", title, "Intro $id", false, next)

    /**
     * hideFooter goes into SurveySettings, and its default of true hides the footer. theme may be
     * null so that the unsupported-theme error can be reached.
     */
    private fun intent(vararg points: SurveyPoint, theme: ThemeType? = ThemeType.MICRO, hideFooter: Boolean = true): Intent {
        // toInt keeps the ARGB bits of a Long literal that is too large for a positive Int.
        val survey = Survey("s1", "Survey", points.toList(), theme, MicroColorScheme(0xFF112233.toInt(), Color.BLACK, Color.WHITE), SurveySettings(hideFooter))
        return Intent(RuntimeEnvironment.getApplication(), SurveyActivity::class.java)
            .putExtra(SurveyActivity.EXTRA_SURVEY, survey)
            .putExtra(SurveyActivity.EXTRA_WORKSPACE, Workspace("https://example.com/{survey_id}/{response_uuid}"))
    }

    private fun start(vararg points: SurveyPoint, theme: ThemeType? = ThemeType.MICRO, hideFooter: Boolean = true): SurveyActivity =
        Robolectric.buildActivity(SurveyActivity::class.java, intent(*points, theme = theme, hideFooter = hideFooter)).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast throws if the container holds a fragment of another type.
     */
    private fun SurveyActivity.point() =
        supportFragmentManager.findFragmentById(R.id.survey_point_container) as MicroSurveyPointFragment

    private fun SurveyActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun SurveyActivity.submit() {
        findViewById<View>(R.id.fragment_micro_survey_point_submit).performClick()
        idle()
    }

    @Test
    fun showsPointsInRoutedOrderAndClosesAfterTheLast_submittingFromButtonOrAnswer() {
        // cta 2 names 4 as next, so point 3 is never shown and the order is 1, 2, 4.
        val activity = start(cta(1, "Welcome", null), cta(2, "Second", 4), cta(3, "Skipped", null), cta(4, "Last", null))
        assertTrue(activity.point() is MicroSurveyPointScrollFragment)
        assertEquals("Welcome", activity.text(R.id.fragment_micro_survey_point_title))
        assertEquals("Intro 1", activity.text(R.id.fragment_micro_survey_point_introduction))
        activity.submit()
        assertEquals("2", activity.point().tag)
        assertEquals("Second", activity.text(R.id.fragment_micro_survey_point_title))
        // onAnswer with false keeps point 2 on screen, and only the call with true moves on.
        activity.point().onAnswer(SurveyAnswer(), false)
        idle()
        assertEquals("2", activity.point().tag)
        activity.point().onAnswer(SurveyAnswer(), true)
        idle()
        assertEquals("Last", activity.text(R.id.fragment_micro_survey_point_title))
        assertFalse(activity.isFinishing)
        activity.submit()
        // Submitting the last point, which has nothing after it, finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anInvalidAnswerIsNotSent() {
        // Mandatory csat point with nothing chosen: submit must leave point 1 on screen instead of
        // routing to point 2.
        val csat = SurveyQuestionSurveyPoint(
            1, "csat", "Happy?", null, true, SurveyPointCsatSettings(null, null, true, false),
            listOf(QuestionPointAnswer(10, "Yes", false))
        )
        val activity = start(csat, cta(2, "Next", null))
        activity.submit()
        assertEquals("1", activity.point().tag)
    }

    @Test
    fun pointCardFooterLinkAndCloseButton() {
        val hidden = start(cta(1, "Welcome", null))
        assertFalse(hidden.findViewById<View>(R.id.fragment_micro_survey_point_footer).isShown)

        val activity = start(cta(1, "Welcome", null), hideFooter = false)
        assertTrue(activity.findViewById<View>(R.id.fragment_micro_survey_point_footer).isShown)
        // The powered-by link opens a view intent on the root of the workspace URL's host, without
        // the placeholder path.
        activity.findViewById<View>(R.id.view_micro_survey_footer_powered_by).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.com/"), opened.data)
        activity.findViewById<View>(R.id.view_micro_survey_header_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyTheMicroThemeHasScreens() {
        // A null theme makes setup fail with IllegalArgumentException, so no point screen is
        // built.
        val error = assertThrows(IllegalArgumentException::class.java) { start(cta(1, "Welcome", null), theme = null) }
        assertEquals("No support for this question type in current theme: null", error.message)
    }

    @Test
    fun matrixPointGetsTheNoScrollScreen_itsRowsStayInsideTheirAreaAndPadding() {
        // Three columns and three rows make the list taller than the area it gets on screen.
        val matrix = SurveyQuestionSurveyPoint(
            7, "matrix", "Rate us", null, false,
            SurveyPointMatrixSettings(null, (1L..3L).map { MatrixColumn(it, "Column $it") }, false, false),
            (1L..3L).map { QuestionPointAnswer(70 + it, "Row $it", false) }
        )
        val activity = start(matrix, hideFooter = false)
        val point = activity.point()
        assertTrue(point is MicroSurveyPointNoScrollFragment)
        assertTrue(point.childFragmentManager.findFragmentById(R.id.fragment_micro_survey_point_content_container) is MicroQuestionMatrixFragment)
        val area = activity.findViewById<ViewGroup>(R.id.fragment_micro_survey_point_content_container)
        // Clipping on both the area and its parent keeps rows from drawing outside the area, and
        // the area must end above the submit button.
        assertTrue(area.clipChildren && (area.parent as ViewGroup).clipChildren)
        assertTrue(area.bottom <= activity.findViewById<View>(R.id.fragment_micro_survey_point_submit).top)
        val list = activity.findViewById<RecyclerView>(R.id.micro_question_matrix_recycler)
        // The last child's bottom lies below the list's height, so the rows scroll inside the
        // list.
        assertTrue(list.getChildAt(list.childCount - 1).bottom > list.height) // longer than its area: it scrolls there
        val option = list.getChildAt(1).findViewById<View>(R.id.item_micro_matrix_column_option)
        val at = IntArray(2).also { option.getLocationInWindow(it) }
        // The second child is the first answer row. Its first option starts exactly at the page
        // padding in window coordinates, so rows add no inset of their own.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.talsano_micro_page_padding), at[0])
    }

    @Test
    fun answerListsAreLaidOutWholeInTheScrollingPage() {
        val csat = SurveyQuestionSurveyPoint(
            1, "csat", "Happy?", null, true, SurveyPointCsatSettings(null, null, true, false),
            (1L..10L).map { QuestionPointAnswer(it, "Answer $it", false) }
        )
        assertLaidOutWhole(start(csat).findViewById(R.id.view_micro_csat_recycler), 10)
        // The qualifier applies to activities started after it, so the nps point below is laid out
        // in landscape.
        RuntimeEnvironment.setQualifiers("+land")
        val nps = SurveyNpsSurveyPoint(1, "nps", "Recommend us?", null, true, SurveyNpsPointSettings(null, "No", "Yes"))
        // An nps point has 11 entries, one per score from 0 to 10.
        assertLaidOutWhole(start(nps).findViewById(R.id.fragment_micro_nps_recycler), 11)
    }

    /**
     * A RecyclerView only creates children for the items it lays out. A child count equal to the
     * answer count, with the last child ending inside the list, means no answer is left to scroll
     * to.
     */
    private fun assertLaidOutWhole(list: RecyclerView, answers: Int) {
        assertEquals(answers, list.childCount)
        assertTrue(list.getChildAt(answers - 1).bottom <= list.height)
    }

    @Test
    fun rotationKeepsTheShownPoint_aNewProcessStartsTheSurveyAgainFromTheIntent() {
        val intent = intent(cta(1, "Welcome", null), cta(2, "Second", null))
        val controller = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup()
        idle()
        controller.get().submit()
        // recreate keeps the application and its components, so point 2 stays shown.
        controller.recreate()
        idle()
        assertEquals("Second", controller.get().text(R.id.fragment_micro_survey_point_title))

        val state = Bundle()
        controller.pause().stop().saveInstanceState(state)
        val app = RuntimeEnvironment.getApplication() as SurveyApplication
        // A fresh SurveyComponents replaces the application's instance, as in a new process. With
        // only the saved bundle, the activity then shows the intent's first point again.
        app.components = SurveyComponents(app)
        val restored = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup(state).get()
        idle()
        assertEquals("Welcome", restored.text(R.id.fragment_micro_survey_point_title))
        assertEquals("1", restored.point().tag)
    }
}
