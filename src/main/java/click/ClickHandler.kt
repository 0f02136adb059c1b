package click

import android.view.View

/**
 * The one OnClickListener base: a click runs handleClick, which subclasses override; by default
 * it runs the given action.
 */
open class ClickHandler @JvmOverloads constructor(
    private val action: (() -> Unit)? = null,
    private val kind: Int = 0
) : View.OnClickListener {

    override fun onClick(view: View) {
        handleClick()
    }

    open fun handleClick() {
        action?.invoke()
    }
}
