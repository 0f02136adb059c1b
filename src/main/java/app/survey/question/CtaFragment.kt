/*
 * A question screen with nothing to fill in. It inflates an empty FrameLayout, binds and colours
 * nothing, and reports success without an error as soon as its state is restored.
 */
package app.survey.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import question.MicroQuestionFragment

/** Call to action: no input. It is always valid, and its one empty answer routes on. */
class CtaFragment : MicroQuestionFragment<MicroColorScheme>() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context)

    override fun bindViews(view: View) = Unit

    override fun applyColorScheme(colorScheme: MicroColorScheme) = Unit

    override fun restoreState() {
        questionListener.onValidationStateChanged(QuestionValidationState(true, false))
    }

    /**
     * One blank SurveyAnswer rather than an empty list, so the point still has an answer to pass
     * on.
     */
    override fun collectAnswers(): List<SurveyAnswer> = listOf(SurveyAnswer())

    override fun isValid(): Boolean = true
}
