/*
 * Checks the left and bottom offsets SpacingItemDecoration gives the first, second and later items
 * of a list. A 100 by 100 RecyclerView with three 10-pixel-high items is measured and laid out so
 * all three children exist. Each child's offsets are then read from a new decoration.
 */
package feedback

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpacingItemDecorationTest {
    @Test
    fun firstSecondAndLaterItemsGetTheirLeftOffsets() {
        val recycler = RecyclerView(RuntimeEnvironment.getApplication())
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 3
        }
        recycler.measure(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(100, EXACTLY))
        recycler.layout(0, 0, 100, 100)
        // With arguments 11, 20 and 3, the first item gets 3 and the second 3 + (11 + 20) / 2 = 3
        // + 15 = 18 in integer division. The third gets 20. Every item also gets a bottom of 20,
        // with top and right at 0.
        val lefts = listOf(3, 3 + (11 + 20) / 2, 20)
        lefts.forEachIndexed { position, left ->
            val rect = Rect()
            SpacingItemDecoration(11, 20, 3).getItemOffsets(rect, recycler.getChildAt(position), recycler, RecyclerView.State())
            assertEquals(Rect(left, 0, 0, 20), rect)
        }
    }
}
