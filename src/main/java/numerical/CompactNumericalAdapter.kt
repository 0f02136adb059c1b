/*
 * Shows the numerical answers in the compact row layout; binding, labels and selection come from
 * NumericalAnswerAdapter.
 */
package numerical

import android.view.LayoutInflater
import android.view.ViewGroup
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** The compact row of values. */
class CompactNumericalAdapter(
    answers: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme
) : NumericalAnswerAdapter(answers, colorScheme) {

    /**
     * This is the kind handed to each row's OptionClickHandler; the full list uses 3.
     */
    override val clickKind = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NumericalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_micro_numerical_compact, parent, false))
}
