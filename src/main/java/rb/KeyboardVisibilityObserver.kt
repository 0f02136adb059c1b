/*
 * Hooks a global layout listener onto the activity's decor view. On each layout pass it reads
 * whether the IME inset is visible and calls back only when that differs from the last value. A
 * lifecycle observer removes the listener when the activity is destroyed.
 */
package rb

import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Reports each change of the soft keyboard's visibility in an activity, until it is destroyed. */
object KeyboardVisibilityObserver {
    fun observe(activity: FragmentActivity, onKeyboardVisibilityChanged: (Boolean) -> Unit) {
        val decorView = activity.window.decorView
        // Null before the first reading, so the first known state is reported even when hidden.
        var wasVisible: Boolean? = null
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // With no root insets yet, the pass is skipped and wasVisible is left unchanged.
            val isVisible = ViewCompat.getRootWindowInsets(decorView)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: return@OnGlobalLayoutListener
            if (isVisible != wasVisible) {
                wasVisible = isVisible
                onKeyboardVisibilityChanged(isVisible)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }
}
