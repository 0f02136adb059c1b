/*
 * Custom FrameLayout that inflates its header layout into itself. It forwards a click listener to
 * the close button and tints the close icon with the scheme's question colour.
 */
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** The point card's header: a close button. */
class MicroSurveyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val closeButton: ImageButton

    init {
        // attachToRoot is true, so findViewById on the next line finds the close button among this
        // view's children.
        LayoutInflater.from(context).inflate(R.layout.view_micro_survey_header, this, true)
        closeButton = findViewById(R.id.view_micro_survey_header_close)
    }

    fun setOnCloseButtonListener(listener: View.OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // setColorFilter tints the icon drawable, not the button's background.
        closeButton.setColorFilter(colorScheme.question)
    }
}
