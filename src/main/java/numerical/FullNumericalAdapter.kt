/*
 * Shows the numerical answers in the full row layout and adds the settings' side texts to the
 * first and last labels.
 */
package numerical

import android.view.LayoutInflater
import android.view.ViewGroup
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** The full list of values; the end rows carry the side texts ("1 - Bad"). */
class FullNumericalAdapter(
    answers: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    private val settings: SurveyPointNumericalSettings?
) : NumericalAnswerAdapter(answers, colorScheme) {

    override val clickKind = 3

    override fun labelOf(position: Int): String {
        val caption = when (position) {
            0 -> settings?.leftText
            // With a single answer, position 0 matches the first branch, so only the left text is
            // added.
            answers.size - 1 -> settings?.rightText
            else -> null
        }
        val value = super.labelOf(position)
        // For example, values 1 to 5 with left text "Bad" and a blank right text give "1 - Bad" in
        // the first row and "5" in the last.
        return if (caption.isNullOrBlank()) value else "$value - $caption"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NumericalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_micro_numerical_full, parent, false))
}
