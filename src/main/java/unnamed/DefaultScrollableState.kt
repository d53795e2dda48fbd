/*
 * Implements ScrollableState by sending every scroll delta to one consumer function, running
 * scroll blocks one at a time through a MutatorMutex, and exposing whether a block is running as
 * Compose state.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

internal class DefaultScrollableState(
    private val consumeScrollDelta: (Float) -> Float
) : ScrollableState {

    private val scrollScope = object : ScrollScope {
        override fun scrollBy(pixels: Float): Float = consumeScrollDelta(pixels)
    }

    private val mutatorMutex = MutatorMutex()
    /**
     * Snapshot state, so composables reading isScrollInProgress recompose when a scroll starts or
     * ends.
     */
    private val isScrollingState = mutableStateOf(false)

    override val isScrollInProgress: Boolean
        get() = isScrollingState.value

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        coroutineScope {
            // The scroll scope is the receiver of the block while the mutex is held
            mutatorMutex.mutateWith(scrollScope, scrollPriority) {
                isScrollingState.value = true
                try {
                    block()
                } finally {
                    // Cleared in finally so the flag resets even when a higher-priority scroll
                    // cancels this block or it throws.
                    isScrollingState.value = false
                }
            }
        }
    }

    /**
     * Bypasses the mutex and the scrolling flag, returning whatever amount the consumer reports
     * using.
     */
    override fun dispatchRawDelta(delta: Float): Float {
        return consumeScrollDelta(delta)
    }
}
