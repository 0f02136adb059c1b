package date

import com.talsano.surveys.presentation.question.date.micro.MicroDateView
import java.util.Calendar

/**
 * A date wheel's value callback: kind 0 sets the day, 1 the month (the value's index among the
 * month wheel's labels), 2 the year. The day is kept within the new month's length, and a month
 * or year change refreshes the day wheel.
 */
internal class WheelValueListener(
    private val view: MicroDateView,
    private val kind: Int,
) : (String) -> Unit {

    override fun invoke(value: String) {
        val calendar = view.selectedCalendar
        if (kind == 0) {
            calendar.set(Calendar.DAY_OF_MONTH, value.toInt())
            return
        }
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The day goes to 1 first, so that e.g. 31 January moved to February doesn't roll over.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        if (kind == 1) {
            val month = view.monthWheel.adapter?.items?.indexOf(value) ?: -1
            if (month >= 0) calendar.set(Calendar.MONTH, month)
        } else {
            calendar.set(Calendar.YEAR, value.toInt())
        }
        calendar.set(Calendar.DAY_OF_MONTH, minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        MicroDateView.refreshDayWheel(view)
    }
}
