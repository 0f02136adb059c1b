/*
 * Custom FrameLayout that inflates its footer layout into itself. It lets the host set the
 * powered-by click action and tints the powered-by text with the scheme's question colour.
 */
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** The point card's footer: the "powered by" link. */
class MicroSurveyFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val poweredBy: TextView

    init {
        // attachToRoot is true, so the inflated views become this view's children and the next
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_micro_survey_footer, this, true)
        poweredBy = findViewById(R.id.view_micro_survey_footer_powered_by)
    }

    fun setOnPoweredByClick(listener: View.OnClickListener) {
        poweredBy.setOnClickListener(listener)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        poweredBy.setTextColor(colorScheme.question)
    }
}
