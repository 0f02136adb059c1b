/*
 * Inflates the vertical shape rows. ShapeAdapter binds each shape's tint, fill and click handler,
 * then this class writes the answer text. On the first and last rows it appends the left or right
 * caption from settings.
 */
package shape

import android.view.LayoutInflater
import android.view.ViewGroup
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The shape list: each shape beside its answer text; the end rows also carry the side labels,
 * which this layout doesn't show.
 */
class VerticalShapeAdapter(
    answers: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    val shape: String?,
    private val settings: SurveyPointShapeSettings?
) : ShapeAdapter(answers, colorScheme) {

    override val clickKind = 5

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder =
        ShapeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_micro_shape_vertical, parent, false))

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Example with 5 answers: position 0 takes leftText, position 4 takes rightText, and 1 to
        // 3 take none. With a single answer, position 0 matches the first branch, so only leftText
        // shows.
        val caption = when (position) {
            0 -> settings?.leftText
            answers.size - 1 -> settings?.rightText
            else -> null
        }
        val text = answers[position].possibleAnswer.orEmpty()
        // A null or blank caption leaves the bare answer text. Otherwise the caption follows a
        // dash, and a null answer text becomes empty.
        holder.text?.text = if (caption.isNullOrBlank()) text else "$text - $caption"
        // When the inflated layout has no text view, holder.text is null and both text lines do
        // nothing.
        holder.text?.setTextColor(colorScheme.answer)
    }
}
