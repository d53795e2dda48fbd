package unnamed

import android.os.Bundle
import androidx.navigation.NavController

/** The same as [navigateSafely]: navigates only when the current destination has the action. */
fun NavController.safeNavigate(actionId: Int, args: Bundle? = null) = navigateSafely(actionId, args)
