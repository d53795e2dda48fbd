package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * The same as [navigateSafely]: navigates only when the current destination has the action.
 * clearStack first takes every screen of the graph off the stack, newStack keeps a single copy of
 * the destination on top.
 */
fun NavController.safeNavigate(actionId: Int, args: Bundle? = null, clearStack: Boolean = false, newStack: Boolean = false) {
    if (!clearStack && !newStack) return navigateSafely(actionId, args)
    if (currentDestination?.getAction(actionId) == null) return
    val options = NavOptions.Builder().setLaunchSingleTop(newStack)
    if (clearStack) options.setPopUpTo(graph.id, true)
    navigate(actionId, args, options.build())
}
