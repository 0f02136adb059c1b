package numerical

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import nps.ui.OptionClickHandler
import util.AnswerBackgrounds

/**
 * Base of the numerical adapters: one text row per answer on the answer background, the selected
 * one drawn selected.
 */
abstract class NumericalAnswerAdapter(
    val answers: List<QuestionPointAnswer>,
    val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<NumericalViewHolder>() {
    var selectedAnswer: QuestionPointAnswer? = null

    /** Rows take the listener when bound, so setting it rebinds them. */
    var clickListener: NumericalItemClickListener? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The OptionClickHandler kind of this adapter's rows. */
    abstract val clickKind: Int

    open fun labelOf(position: Int): String = answers[position].possibleAnswer.orEmpty()

    override fun getItemCount() = answers.size

    override fun onBindViewHolder(holder: NumericalViewHolder, position: Int) {
        val answer = answers[position]
        holder.label.text = labelOf(position)
        holder.label.setTextColor(colorScheme.answer)
        holder.label.background = AnswerBackgrounds.create(holder.itemView.context, colorScheme, answer == selectedAnswer)
        holder.label.setOnClickListener(OptionClickHandler(this, answer, clickListener, clickKind))
    }

    /** Redraws the previous and the new selection. */
    fun selectAnswer(answer: QuestionPointAnswer) {
        val previousIndex = selectedAnswer?.let { answers.indexOf(it) }
        selectedAnswer = answer
        previousIndex?.let { notifyItemChanged(it) }
        notifyItemChanged(answers.indexOf(answer))
    }
}

class NumericalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label = view as TextView
}
