package csat.micro

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** A CSAT row: the answer's text, on the adapter's selected or unselected background. */
class CsatAnswerViewHolder(
    val adapter: AnswerAdapter,
    view: View,
    val colorScheme: MicroColorScheme,
) : RecyclerView.ViewHolder(view) {
    val answerView: TextView = view.findViewById(R.id.item_micro_csat_answer_text)

    init {
        answerView.setTextColor(colorScheme.answer)
    }
}
