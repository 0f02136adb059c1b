/*
 * Gives the window's width in pixels, using window metrics on API 30 and newer and the default
 * display's metrics before that.
 */
package util

import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/** The width of the window's screen, in pixels. */
fun getScreenWidth(windowManager: WindowManager): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager.currentWindowMetrics.bounds.width()
    } else {
        @Suppress("DEPRECATION")
        DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }.widthPixels
    }
