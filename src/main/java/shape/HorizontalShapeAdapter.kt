/*
 * Inflates the horizontal shape row with a fixed item width and tags its clicks with kind 6, while
 * ShapeAdapter does the binding.
 */
package shape

import android.view.LayoutInflater
import android.view.ViewGroup
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** The shape row: every item itemWidth wide. */
class HorizontalShapeAdapter(
    answers: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    val shape: String?,
    private val itemWidth: Int
) : ShapeAdapter(answers, colorScheme) {

    /**
     * ShapeAdapter passes this to OptionClickHandler on each bind.
     */
    override val clickKind = 6

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_shape_horizontal, parent, false)
        // Set after inflation, overriding the layout's own width.
        view.layoutParams.width = itemWidth
        return ShapeViewHolder(view)
    }
}
