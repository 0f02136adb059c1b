package shape

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import nps.ui.OptionClickHandler

/**
 * Base of the shape adapters: one shape per answer, drawn filled up to the selected answer.
 */
abstract class ShapeAdapter(
    val answers: List<QuestionPointAnswer>,
    val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<ShapeViewHolder>() {
    @JvmField
    var selectedAnswer: QuestionPointAnswer? = null
    /** Rows take the listener when bound, so setting it rebinds them. */
    var listener: OnShapeItemClickListener? = null
        set(value) {
            field = value
            refresh()
        }

    /** The OptionClickHandler kind of this adapter's rows. */
    abstract val clickKind: Int

    override fun getItemCount() = answers.size

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        val answer = answers[position]
        val selectedIndex = selectedAnswer?.let { answers.indexOf(it) } ?: -1
        holder.image.setColorFilter(colorScheme.answer)
        holder.image.alpha = if (position <= selectedIndex) 1f else 0.3f
        holder.itemView.setOnClickListener(OptionClickHandler(this, answer, listener, clickKind))
    }

    fun refresh() = notifyDataSetChanged()
}

class ShapeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.item_micro_shape_image)
    val text: TextView? = view.findViewById(R.id.item_micro_shape_text)
}
