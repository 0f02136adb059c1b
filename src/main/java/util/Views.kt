package util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import display.SurveyState

/** Shows the text as HTML, with working links. */
fun TextView.setFormattedText(text: String?) {
    setText(HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT))
    movementMethod = LinkMovementMethod.getInstance()
}

/** The header offers closing the survey while it is open. */
@Suppress("UNUSED_PARAMETER")
fun bindHeader(header: MicroSurveyHeader, surveyState: SurveyState, surveyPoint: SurveyPoint) {
    header.closeButton.isVisible = !surveyState.isClosed
}

object DrawableFactory {
    /** A clear background with rounded corners (radius in dp). */
    fun create(context: Context, radius: Float): Drawable = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        cornerRadius = radius * context.resources.displayMetrics.density
    }
}
