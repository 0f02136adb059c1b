/*
 * Wraps a RecyclerView as a snapping wheel of string items. setupView must run first, because it
 * creates the adapter that setWheelData and setNewValue act on; without it both calls do nothing.
 * When a scroll comes to rest, the row chosen by the snap helper becomes selectedIndex, and its
 * string goes to onValueChanged.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import date.WheelPickerAdapter

internal class MicroWheelPickerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
): FrameLayout(context, attributeSet) {
    private val recyclerView: RecyclerView =
        inflate(context, R.layout.view_micro_wheel_picker, this)
            .findViewById(R.id.view_micro_wheel_picker_recycler)

    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    private val snapHelper = LinearSnapHelper()

    internal var adapter: WheelPickerAdapter? = null
    internal var selectedIndex: Int = 0
    var onValueChanged: ((String) -> Unit)? = null

    init {
        // Attach the snap helper to the recycler view
        snapHelper.attachToRecyclerView(recyclerView)
        // Once a scroll settles, the snapped row is the selected value.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state counts, so drags and flings in progress never report a
                // value.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val snapView = snapHelper.findSnapView(layoutManager) ?: return
                selectedIndex = layoutManager.getPosition(snapView)
                // getOrNull avoids an exception when the snapped position is outside the current
                // items.
                adapter?.items?.getOrNull(selectedIndex)?.let { onValueChanged?.invoke(it) }
            }
        })
    }

    fun setWheelData(data: List<String>) {
        adapter?.let {
            // The list is copied, so later changes to the caller's list do not reach the adapter.
            it.items = ArrayList(data)
            it.refresh()
        }
    }

    fun setNewValue(newValue: String) {
        // The match is by string equality against the adapter's items, and the new position is
        // applied with a jump rather than an animated scroll.
        adapter?.items?.indexOf(newValue)?.let { newIndex ->
            selectedIndex = newIndex
            layoutManager.scrollToPosition(newIndex)
        }
    }

    /**
     * Replaces any earlier adapter along with its items, so wheel data has to be set again after
     * this call.
     */
    fun setupView(colorScheme: MicroColorScheme) {
        adapter = WheelPickerAdapter(colorScheme).also { newAdapter ->
            recyclerView.adapter = newAdapter
        }
    }
}
