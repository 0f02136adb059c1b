package commentfield

import multiple.MultipleAnswerItem
import single.MicroQuestionAnswerItem

/**
 * A choice row's comment callback: stores the typed text on the row's item (kind 4: a
 * MultipleAnswerItem, else a MicroQuestionAnswerItem), then runs callback.
 */
class CommentChangeListener(
    private val item: Any,
    private val kind: Int,
    private val callback: () -> Unit,
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (kind) {
            4 -> (item as MultipleAnswerItem).comment = text
            else -> (item as MicroQuestionAnswerItem).comment = text
        }
        callback()
    }
}
