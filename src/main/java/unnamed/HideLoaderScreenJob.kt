/*
 * Waits the given number of milliseconds, then starts the main fragment's fade-out animator.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.delay

private suspend fun hideLoaderScreen(
    delayMs: Long,
    mainFragment: MainFragment
) {
    delay(delayMs)
    mainFragment.fadeOutAnimator.start()
}
