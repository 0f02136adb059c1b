package layout

import android.view.View
import com.talsano.surveys.widgets.MicroTalsanoCommentField

/**
 * Scrolls a question's comment field into view once its layout is done (kind 2 CSAT, 3 numerical,
 * 4 shape), then removes itself.
 */
class CommentFieldLayoutListener(private val kind: Int, private val owner: View) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        (view as MicroTalsanoCommentField).scrollIntoView()
    }
}
