package answer

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Per-point state of the question screens, kept by the activity across point changes and
 * configuration changes: one Bundle per survey point id.
 */
class AnswerStateStore : ViewModel() {
    private val states = HashMap<Long, Bundle>()

    fun save(state: Bundle, id: Long) {
        states[id] = state
    }

    fun restore(id: Long): Bundle? = states[id]
}
