/*
 * Holds the rows and the callbacks a matrix screen sets on it. View holders call back into
 * onColumnClicked, which updates the row's selectedColumn and then reports the kind of change.
 * Each callback defaults to doing nothing, so an unset one drops its event.
 */
package click

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The statement rows of a matrix. A tap on a column chooses it (onItemSelected), on the chosen
 * column clears the row (onItemDeselected), on another column switches (onValidationChanged).
 */
class MatrixAnswersAdapter(
    val answers: List<AnswerItem>,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.Adapter<MatrixAnswerViewHolder>() {

    var commentChangeListener: (Long, String) -> Unit = { _, _ -> }
    var onItemSelected: (AnswerItem) -> Unit = {}
    var onItemDeselected: (AnswerItem) -> Unit = {}
    var onValidationChanged: (AnswerItem) -> Unit = {}

    override fun getItemCount(): Int = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MatrixAnswerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_micro_matrix_answer, parent, false),
        this,
        colorScheme,
    )

    override fun onBindViewHolder(holder: MatrixAnswerViewHolder, position: Int) {
        holder.bind(answers[position])
    }

    fun onColumnClicked(item: AnswerItem, column: AnswerItemHolder) {
        val previous = item.selectedColumn
        // A second tap on the chosen column clears the choice. A tap on any other column makes it
        // the choice.
        item.selectedColumn = if (previous === column) null else column
        // Rebinds only this row, before any callback runs, so its backgrounds and comment fields
        // follow the new choice.
        notifyItemChanged(answers.indexOf(item))
        when {
            previous === column -> onItemDeselected(item)
            previous == null -> onItemSelected(item)
            else -> onValidationChanged(item)
        }
    }
}
