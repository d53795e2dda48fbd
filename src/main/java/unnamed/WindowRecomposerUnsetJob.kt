package unnamed

import android.view.View

/**
 * Waits on the recomposer's state flow, then removes the recomposer from the host view
 * if it is still the one set there, also when waiting fails.
 */
internal class WindowRecomposerUnsetJob(
    private val recomposer: RecomposerInstance,
    private val hostView: View
) {
    suspend fun run() {
        try {
            firstMatching(recomposer.stateFlow) { it == RecomposerState.ShutDown }
        } finally {
            // Identity check: if another context was set on the view meanwhile, it is left in
            // place.
            if (getViewCompositionContext(hostView) === recomposer) {
                setViewCompositionContext(hostView, null)
            }
        }
    }
}
