/*
 * Builds drawables tinted with the colour scheme's answer colour: a ripple drawn at partial
 * opacity, and a two-state checkbox square whose sizes are given in dp and converted with the
 * screen density.
 */
package util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.graphics.ColorUtils
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** Drawables of the micro theme's selection controls, in the answer colour. */
object SelectionDrawables {
    /**
     * Alpha 0x40 is 64 of 255, so the ripple shows the answer colour at about a quarter of its
     * opacity.
     */
    fun createRipple(colorScheme: MicroColorScheme): RippleDrawable =
        RippleDrawable(ColorStateList.valueOf(ColorUtils.setAlphaComponent(colorScheme.answer, 0x40)), null, null)

    /** A checkbox square: outlined when unchecked, filled when checked. */
    fun createSelectionDrawable(
        context: Context?,
        colorScheme: MicroColorScheme,
        type: MicroTalsanoSelectionType,
    ): Drawable {
        // With a null context the density falls back to 1, so dp values are used as raw pixels. At
        // density 2 the square is 40 px wide, with an 8 px radius and a 4 px stroke.
        val density = context?.resources?.displayMetrics?.density ?: 1f
        fun square(filled: Boolean) = GradientDrawable().apply {
            val side = (20 * density).toInt()
            setSize(side, side)
            cornerRadius = 4 * density
            setStroke((2 * density).toInt(), colorScheme.answer)
            setColor(if (filled) colorScheme.answer else Color.TRANSPARENT)
        }
        // A StateListDrawable uses the first state that matches, and the empty state set matches
        // every state, so the checked square must be added first or it would never show.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), square(true))
            addState(intArrayOf(), square(false))
        }
    }
}
