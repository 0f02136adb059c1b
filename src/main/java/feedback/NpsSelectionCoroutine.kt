package feedback

import kotlinx.coroutines.CoroutineScope
import nps.MicroNpsFragment
import kotlin.coroutines.Continuation

/**
 * Launched when an NPS option is chosen and a comment may follow: shows the comment field. The
 * continuation argument is unused.
 */
class NpsSelectionCoroutine(
    private val fragment: MicroNpsFragment,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showCommentField()
    }
}
