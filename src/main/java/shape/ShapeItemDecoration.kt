package shape

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import decoration.ItemSpacing

/** Centres the horizontal shape row: the outer margin on both ends, the gap between items. */
class ShapeItemDecoration(private val count: Int, private val spacing: ItemSpacing) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) spacing.rightBound else spacing.itemSpacing
        outRect.right = if (position == count - 1) spacing.rightBound else 0
    }
}
