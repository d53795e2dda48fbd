/*
 * Performs haptic feedback on the wrapped view when run.
 */
package unnamed

import android.view.View

class HapticViewAction(
    val view: View
) : HapticAction {
    override fun perform() {
        view.performHapticFeedback(9)
    }
}
