package focus

import android.view.View
import csat.micro.AnswerAdapter

/**
 * Focus of a choice row's comment field (kind 5: multiple, 6: single): once it gains focus its
 * item becomes the adapter's pendingItem.
 */
class FocusListener(
    private val adapter: AnswerAdapter,
    private val kind: Int,
    private val item: Any,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            adapter.pendingItem = item
        }
    }
}
