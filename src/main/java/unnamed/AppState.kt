package unnamed

import androidx.lifecycle.Lifecycle

/**
 * Whether the user sees the app: it is in the foreground while the activity ActivityTracker
 * holds is at least started.
 */
class AppState private constructor() {

    fun isInForeground(): Boolean =
        ActivityTracker.instance.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    companion object {
        val instance = AppState()
    }
}
