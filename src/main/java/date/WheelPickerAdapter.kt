/*
 * Feeds a RecyclerView with the strings of a wheel: callers replace items and then call refresh.
 * Each row is a TextView inflated from a layout and tinted with the scheme's answer colour once,
 * when it is created.
 */
package date

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** The rows of a date wheel: one text per item, in the answer colour. */
class WheelPickerAdapter(private val colorScheme: MicroColorScheme) :
    RecyclerView.Adapter<WheelPickerAdapter.ValueViewHolder>() {

    /**
     * Null shows no rows, and a replaced list draws nothing until refresh is called.
     */
    var items: ArrayList<String>? = null

    class ValueViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        // The layout's root must be a TextView, or the cast throws.
        val textView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_micro_wheel_picker, parent, false) as TextView
        textView.setTextColor(colorScheme.answer)
        return ValueViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        holder.textView.text = items?.get(position)
    }
}
