package unnamed

import android.os.Bundle
import androidx.navigation.NavController

/** Navigates by the action, as [navigateSafely] does: only when the current destination has it. */
fun NavController.navigateTo(actionId: Int, args: Bundle? = null) = navigateSafely(actionId, args)

@JvmName("navigateToWith")
fun navigateTo(navController: NavController, actionId: Int, args: Bundle? = null) = navController.navigateSafely(actionId, args)
