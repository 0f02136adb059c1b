/*
 * Holds one single-choice row's title, check control and comment field. It tints the check control
 * and colours the comment field from the scheme.
 */
package single

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField

class SingleViewHolder(view: View, val colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.item_micro_single_text)
    val checkBox: CompoundButton = view.findViewById(R.id.item_micro_single_check)
    val commentField: MicroTalsanoCommentField = view.findViewById(R.id.item_micro_single_comment)

    /**
     * Runs once per holder, so recycled rows keep these colours without redoing them on each bind.
     */
    init {
        checkBox.buttonTintList = ColorStateList.valueOf(colorScheme.answer)
        commentField.applyColorScheme(colorScheme)
    }
}
