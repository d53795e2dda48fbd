package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions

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
 * Navigates by actionId like [navigateSafely]; clearStack first takes every screen of the graph
 * off the stack, newStack keeps a single copy of the destination on top.
 */
fun NavController.safeNavigate(actionId: Int, args: Bundle? = null, clearStack: Boolean = false, newStack: Boolean = false) {
    if (currentDestination?.getAction(actionId) == null) return
    val options = NavOptions.Builder().setLaunchSingleTop(newStack)
    if (clearStack) options.setPopUpTo(graph.id, true)
    navigate(actionId, args, options.build())
}

/**
 * Sends result (a value a Bundle can hold) to the fragment result listener registered under key;
 * the bundle holds it under the same key.
 */
fun Fragment.setNavigationResult(key: String, result: Any?) {
    parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
}
