/*
 * Inflates the security-info layout and keeps handles to its container, icon and label so callers
 * can style them. setDisclaimerLabel only replaces the label's text.
 */
package views

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.arobs.trackgps.R

/** A form's security note: an icon and a disclaimer. */
class MicroSecurityInfoView(context: Context) : LinearLayout(context) {
    val containerView: LinearLayout
    val iconView: ImageView
    val labelView: TextView

    init {
        inflate(context, R.layout.view_micro_security_info, this)
        containerView = findViewById(R.id.view_micro_security_info_container)
        iconView = findViewById(R.id.view_micro_security_info_icon)
        labelView = findViewById(R.id.view_micro_security_info_label)
    }

    fun setDisclaimerLabel(label: String?) {
        labelView.text = label
    }
}
