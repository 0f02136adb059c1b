package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import date.WheelPickerAdapter
import n2.d0_2
import n2.p_2
import od.b_2

internal class MicroWheelPickerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
): FrameLayout(context, attributeSet) {
    private val recyclerView: RecyclerView =
        inflate(context, R.layout.view_micro_wheel_picker, this)
            .findViewById(R.id.view_micro_wheel_picker_recycler)

    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    private val snapHelper = d0_2()

    internal var adapter: WheelPickerAdapter? = null
    internal var selectedIndex: Int = 0
    var onValueChanged: b_2? = null

    init {
        // Attach the snap helper to the recycler view
        val attachedRecyclerView = snapHelper.a
        // Rewire only when attached to a different RecyclerView; reattaching the same one would
        // add the scroll listener twice.
        if (attachedRecyclerView !== recyclerView) {
            val scrollListener = snapHelper.c
            // Detach the scroll and fling listeners from the previously attached RecyclerView.
            if (attachedRecyclerView != null) {
                attachedRecyclerView.k1?.remove(scrollListener)
                snapHelper.a.onFlingListener = null
            }
            snapHelper.a = recyclerView
            // A RecyclerView holds one OnFlingListener, so an existing one makes this throw rather
            // than be replaced.
            if (recyclerView.onFlingListener != null) {
                throw IllegalStateException("An instance of OnFlingListener already set.")
            }
            snapHelper.a.i(scrollListener)
            snapHelper.a.onFlingListener = snapHelper
            snapHelper.b = Scroller(snapHelper.a.context, DecelerateInterpolator())
            snapHelper.g()
        }
        recyclerView.i(p_2(1, this@MicroWheelPickerView))
    }

    fun setWheelData(data: List<String>) {
        // Does nothing before setupView has created the adapter.
        adapter?.let {
            // Copied, so later changes to the caller's list do not reach the adapter.
            it.items = ArrayList(data)
            it.refresh()
        }
    }

    fun setNewValue(newValue: String) {
        // Does nothing when the adapter or its items are null.
        adapter?.items?.indexOf(newValue)?.let { newIndex ->
            selectedIndex = newIndex
            layoutManager.k0(newIndex)
        }
    }

    fun setupView(colorScheme: MicroColorScheme) {
        // Replaces any earlier adapter, so the wheel data must be set again after this call.
        adapter = WheelPickerAdapter(colorScheme).also { newAdapter ->
            recyclerView.adapter = newAdapter
        }
    }
}
