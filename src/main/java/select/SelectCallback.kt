package select

import androidx.recyclerview.widget.RecyclerView
import csat.micro.AnswerAdapter
import multiple.MultipleAnswerItem
import single.MicroQuestionAnswerItem

/**
 * A tap on a choice row. Kind 2 (multiple) toggles the item; kind 3 (single) selects it and
 * deselects the others. The changed rows are redrawn; an item that is now selected and allows a
 * comment becomes pendingItem, whose comment field is focused once the rows are laid out. The item
 * then goes to the host's callback. The rows are redrawn in their own holders (the payload says
 * so), so a focused comment field is never left in a detached holder.
 */
class SelectCallback(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: AnswerAdapter,
    private val item: Any,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val opensComment = when (kind) {
            2 -> {
                val multipleItem = item as MultipleAnswerItem
                multipleItem.selected = !multipleItem.selected
                multipleItem.selected && multipleItem.commentAvailable
            }
            else -> {
                val singleItem = item as MicroQuestionAnswerItem
                adapter.answers.forEachIndexed { index, other ->
                    if (other !== singleItem && (other as MicroQuestionAnswerItem).selected) {
                        other.selected = false
                        adapter.notifyItemChanged(index, item)
                    }
                }
                singleItem.selected = true
                singleItem.commentAvailable
            }
        }
        adapter.notifyItemChanged(holder.bindingAdapterPosition, item)
        if (opensComment) {
            adapter.pendingItem = item
            adapter.recyclerView?.post { adapter.clearPendingComment() }
        }
        adapter.reportItem(item)
    }
}
