/*
 * Builds a day/month/year wheel date picker and a comment field around one shared Calendar,
 * selectedCalendar. bind copies the question's date into that calendar and fills each wheel from
 * it. It then attaches a WheelValueListener per wheel, built with this view and an index 0, 1 or
 * 2. Each wheel is positioned by matching the calendar's value as a string against its item list.
 * refreshDayWheel rebuilds only the day list, from the calendar's current month length, and keeps
 * the day wheel's existing listener. getCalendar returns the same instance that the wheels were
 * positioned from.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.arobs.trackgps.R
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import date.DateQuestionData
import date.WheelValueListener
import feedback.SurveyAdapterFunction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class MicroDateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    /**
     * "LLLL" is the full stand-alone month name in the default locale.
     */
    private val monthFormat = SimpleDateFormat("LLLL", Locale.getDefault())
    /**
     * Starts at January (month index 0) and is advanced by monthLabels during construction, so it
     * must be declared before that property.
     */
    private val monthCalendar = Calendar.getInstance().apply {
        set(2020, 0, 1)
    }
    internal val selectedCalendar: Calendar = Calendar.getInstance(Locale.getDefault())
    internal val dayWheel: MicroWheelPickerView
    internal val monthWheel: MicroWheelPickerView
    internal val yearWheel: MicroWheelPickerView
    internal val overlay: View
    internal val commentField: MicroTalsanoCommentField

    /**
     * Label i belongs to Calendar.MONTH value i, because the loop starts at January and adds one
     * month per step. setupMonthWheel relies on this index match.
     */
    private val monthLabels = run {
        val out = ArrayList<String>()
        repeat(12) {
            out.add(monthFormat.format(monthCalendar.time))
            monthCalendar.add(Calendar.MONTH, 1)
        }

        out
    }

    init {
        val rootView = inflate(context, R.layout.view_micro_date, this)

        dayWheel = rootView.findViewById(R.id.view_micro_date_day_wheel)
        monthWheel = rootView.findViewById(R.id.view_micro_date_month_wheel)
        yearWheel = rootView.findViewById(R.id.view_micro_date_year_wheel)
        overlay = rootView.findViewById(R.id.view_micro_date_overlay)

        commentField = rootView.findViewById(R.id.view_micro_date_comment_field)
    }

    internal fun bind(
        data: DateQuestionData,
        surveyAdapterFunction: SurveyAdapterFunction
    ) {
        // With a null date the calendar keeps the current time from Calendar.getInstance.
        data.date?.let { selectedCalendar.time = it }

        setupDayWheel(WheelValueListener(this, 0))
        setupMonthWheel(WheelValueListener(this, 1))
        setupYearWheel(WheelValueListener(this, 2))

        data.label.let {
            commentField.setLabel(it)
        }
        commentField.apply {
            setInputHint(data.hint)
            visibility = if (data.visible) VISIBLE else GONE
            bind(data.comment, surveyAdapterFunction)
        }
    }

    private fun setupDayWheel(listener: (String) -> Unit) {
        selectedCalendar.let { calendar ->
            val lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val days = ArrayList<String>().apply {
                for (day in 1..lastDayOfMonth) {
                    add(day.toString())
                }
            }

            dayWheel.apply {
                setWheelData(days)
                // setNewValue matches by string, which works because the day items are plain
                // toString values without padding, e.g. "7".
                setNewValue(calendar.get(Calendar.DAY_OF_MONTH).toString())
                onValueChanged = listener
            }
        }
    }

    private fun setupMonthWheel(listener: (String) -> Unit) {
        val data = monthLabels
        monthWheel.apply {
            setWheelData(data)
            // Indexing monthLabels with Calendar.MONTH (0 to 11) yields the localized name that
            // the wheel holds as an item.
            setNewValue(data[selectedCalendar[Calendar.MONTH]])
            onValueChanged = listener
        }
    }

    private fun setupYearWheel(listener: (String) -> Unit) {
        // The range is computed from today's year, not from the selected date. A current year Y
        // gives Y-80 through Y+20, which is 101 entries.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val years = ArrayList<String>().apply {
            for (year in currentYear - 80..currentYear + 20) {
                add(year.toString())
            }
        }

        yearWheel.apply {
            setWheelData(years)
            setNewValue(selectedCalendar.get(Calendar.YEAR).toString())
            onValueChanged = listener
        }
    }

    fun getCalendar(): Calendar = selectedCalendar

    companion object {
        @JvmStatic
        fun refreshDayWheel(view: MicroDateView) {
            view.selectedCalendar.let { calendar ->
                val lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val days = ArrayList<String>().apply {
                    for (day in 1..lastDayOfMonth) {
                        add(day.toString())
                    }
                }

                view.dayWheel.apply {
                    setWheelData(days)
                    setNewValue(calendar.get(Calendar.DAY_OF_MONTH).toString())
                }
            }
        }
    }
}
