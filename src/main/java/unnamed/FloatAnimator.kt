/*
 * Runs an animation inside a ScrollScope from initialValue and returns a Float.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope

interface FloatAnimator {
    suspend fun ScrollScope.animate(initialValue: Float): Float
}
