package util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import kotlin.math.roundToInt

/** The background of an answer option (CSAT, single, multiple, NPS, numerical rows). */
object AnswerBackgrounds {
    /**
     * A rounded rectangle of the answer colour at the answer-background opacity; a selected
     * option also gets a solid border of the answer colour.
     */
    @JvmStatic
    fun create(context: Context, colorScheme: MicroColorScheme, selected: Boolean): GradientDrawable {
        val density = context.resources.displayMetrics.density
        return GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(
                ColorUtils.setAlphaComponent(
                    colorScheme.answer,
                    (255 * MicroColorControlOpacity.AnswerBackground.opacityValue).roundToInt(),
                ),
            )
            if (selected) {
                setStroke((2 * density).roundToInt(), colorScheme.answer)
            }
        }
    }
}
