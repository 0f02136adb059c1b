/*
 * A suspending function object that, when invoked, has the fragment's numerical view call
 * showCommentFieldDelayed.
 */
package app.survey.micro2

import kotlinx.coroutines.CoroutineScope

/**
 * Implements the suspend function type directly, so an instance can be passed wherever such a
 * block is expected.
 */
class NumericalViewLambda(
    private val fragment: MicroNumericalFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.numericalView.showCommentFieldDelayed()
    }
}
