/*
 * Checks the text question: its hint, that blank text can't be submitted, and that the typed text
 * is sent as both content and answer. It also checks that submitting on the following call to
 * action routes one empty answer and finishes the activity.
 */
package text

import choice.*
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MicroTextFragmentTest {
    @Test
    fun typedTextIsTheAnswerAndACtaRoutesOnWithOneEmptyAnswer() {
        val activity = start(SurveyQuestionSurveyPoint(1, "text", "Tell", null, true, SurveyPointTextSettings(null), emptyList()), cta(2)).get()
        val input = (activity.question as MicroTextFragment).inputField.editText
        assertEquals("Type your answer here", input.hint.toString())
        input.setText("  ")
        // Whitespace alone counts as no answer, so submit stays disabled.
        assertFalse(activity.canSubmit)
        input.setText("Great app")
        activity.submit()
        assertEquals(listOf("Great app", "Great app"), routed(1).single().let { listOf(it.getString("content"), it.getString("answer")) })
        activity.submit()
        // The call to action sends one answer object with no keys, then the activity finishes.
        assertEquals(0, routed(2).single().length())
        assertTrue(activity.isFinishing)
    }
}
