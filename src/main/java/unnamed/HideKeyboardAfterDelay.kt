package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay

/**
 * Waits 200 milliseconds and then hides the keyboard of the fragment's activity.
 *
 * @param fragment The Fragment whose activity hides the keyboard.
 */
suspend fun hideKeyboardAfterDelay(fragment: Fragment) {
    delay(200L)

    // When the fragment has no activity, the keyboard is not hidden and nothing is thrown.
    fragment.activity?.let {
        IndexUtils.hideKeyboard(it)
    }
}
