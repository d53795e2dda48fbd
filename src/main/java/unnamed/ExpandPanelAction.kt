/*
 * Asks the sheet's swipe state whether expanding is allowed and, if so, starts the expansion in a
 * coroutine. Always returns true.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExpandPanelAction(
    private val sheetState: SheetStateHolder,
    private val scope: CoroutineScope
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (sheetState.swipeState.confirmStateChange.invoke(SheetPosition.Expanded)) {
            scope.launch {
                sheetState.expand()
            }
        }
        return true
    }
}
