/*
 * Tests the form question with five fields. Only the text inputs show labels, and required ones
 * end in an asterisk. Submit validates every field before sending anything, and text typed before
 * the activity is recreated survives it. A failing submit keeps the survey on point 1 and shows an
 * error under each bad field. A passing one sends an answerId and content for fields 10 to 13,
 * with the checkbox as "true", and nothing for field 14.
 */
package survey.micro.form

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import choice.*
import com.arobs.trackgps.R
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormPointSettings
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import views.MicroConfirmationView

@RunWith(RobolectricTestRunner::class)
class MicroFormFragmentTest {
    /**
     * Child i of the question's root view is the view for field i, in the order of the field list.
     */
    private fun SurveyActivity.field(i: Int) = (question.requireView() as ViewGroup).getChildAt(i)
    private fun SurveyActivity.input(i: Int) = (field(i) as MicroTalsanoTextInput).editText
    /**
     * Gives the text only while the view is shown; a hidden view gives null, which toString turns
     * into "null".
     */
    private fun View.shown(id: Int) = findViewById<TextView>(id).takeIf { it.isShown }?.text.toString()

    @Test
    fun submitChecksEveryFieldThenSendsOneAnswerPerInput() {
        val fields = listOf(SurveyFormField(10, "first_name", "Name", true), SurveyFormField(11, "email", "Email", true),
            SurveyFormField(12, "phone", "Phone", false), SurveyFormField(13, "confirmation", "I agree", true), SurveyFormField(14, "security_info", "Safe", false))
        val controller = start(SurveyFormSurveyPoint(1, "form", "You", null, true, SurveyFormPointSettings(null), fields), cta(2))
        var activity = controller.get()
        assertEquals(listOf("Name*", "Email*", "Phone"), (0..2).map { activity.field(it).shown(R.id.view_micro_text_input_label) })
        assertFalse(activity.canSubmit)
        activity.input(0).setText("Ann")
        activity.input(1).setText("ann@")
        // canSubmit is already true with both required text fields filled, although the email is
        // invalid and the required box unchecked; submit catches those.
        assertTrue(activity.canSubmit)
        activity.submit()
        assertEquals("1", activity.pointTag)
        // "ann@" fails the email check, so field 1 shows its error and the survey stays on point
        // 1.
        assertEquals("Please enter a valid email address", activity.field(1).shown(R.id.view_micro_text_input_error))
        assertEquals("Please confirm to continue", activity.field(3).shown(R.id.view_micro_confirmation_error))
        activity = controller.recreate().get().also { idle() }
        // The name typed before the recreate is restored into the new activity's field.
        assertEquals("Ann", activity.input(0).text.toString())
        activity.input(1).setText("ann@example.com")
        (activity.field(3) as MicroConfirmationView).checkBox.isChecked = true
        activity.submit()
        assertEquals(listOf(10L, 11L, 12L, 13L), routed(1).map { it.getLong("answerId") })
        // The empty optional phone still sends "", and the checked confirmation sends "true".
        assertEquals(listOf("Ann", "ann@example.com", "", "true"), routed(1).map { it.getString("content") })
    }
}
