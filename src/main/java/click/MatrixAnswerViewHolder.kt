/*
 * Binds one matrix statement row and rebuilds its column options from scratch on every bind. A tap
 * on an option goes to the adapter's onColumnClicked. Text typed into a column's comment field
 * goes to the adapter's commentChangeListener. The comment fields from the last bind are kept,
 * keyed by their column.
 */
package click

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import util.AnswerBackgrounds

/**
 * A matrix statement row: its name, then one option per scale column, each with a comment field
 * that shows while the column is chosen and the row allows comments.
 */
class MatrixAnswerViewHolder(
    view: View,
    private val adapter: MatrixAnswersAdapter,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.item_micro_matrix_answer_title)
    private val columnsView: LinearLayout = view.findViewById(R.id.item_micro_matrix_answer_columns)

    var item: AnswerItem? = null
    var commentFields: Map<AnswerItemHolder, MicroTalsanoCommentField> = emptyMap()

    fun bind(answerItem: AnswerItem) {
        item = answerItem
        titleView.text = answerItem.matrixGroupName
        titleView.setTextColor(colorScheme.question)
        // Clearing the old views first stops a recycled holder from stacking an earlier row's
        // columns onto this one.
        columnsView.removeAllViews()
        val fields = HashMap<AnswerItemHolder, MicroTalsanoCommentField>()
        answerItem.columns.forEach { column ->
            val columnView = LayoutInflater.from(itemView.context)
                .inflate(R.layout.item_micro_matrix_column, columnsView, false)
            // Identity comparison, matching how the adapter sets and compares selectedColumn.
            val isChosen = answerItem.selectedColumn === column
            columnView.findViewById<TextView>(R.id.item_micro_matrix_column_option).apply {
                text = column.columnName
                setTextColor(colorScheme.answer)
                background = AnswerBackgrounds.create(context, colorScheme, isChosen)
                setOnClickListener { adapter.onColumnClicked(answerItem, column) }
            }
            val commentField = columnView.findViewById<MicroTalsanoCommentField>(R.id.item_micro_matrix_column_comment)
            commentField.applyColorScheme(colorScheme)
            commentField.setLabel(answerItem.commentLabel)
            commentField.setInputHint(answerItem.commentPlaceholder)
            // The callback carries the row's answerId and the text. The column itself is not
            // passed.
            commentField.bind(column.comment) { text -> adapter.commentChangeListener(answerItem.answerId, text) }
            // Every column gets a comment field, but it shows only for the chosen column and only
            // when the row allows comments.
            commentField.isVisible = isChosen && answerItem.addingCommentAvailable
            fields[column] = commentField
            columnsView.addView(columnView)
        }
        commentFields = fields
    }
}
