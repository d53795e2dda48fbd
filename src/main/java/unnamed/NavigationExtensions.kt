package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/**
 * Navigates by actionId only when the current destination has that action, so a second tap
 * while the first navigation runs does nothing instead of throwing.
 */
fun NavController.navigateSafely(actionId: Int, args: Bundle? = null) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args)
    }
}

/**
 * Sends result (a value a Bundle can hold) to the fragment result listener registered under key;
 * the bundle holds it under the same key.
 */
fun Fragment.setNavigationResult(key: String, result: Any?) {
    parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
}
