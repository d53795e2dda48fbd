package unnamed

import androidx.compose.material.BottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetCloseAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: BottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        // Collapses the sheet on coroutineScope instead of running it here.
        coroutineScope.launch { sheetState.collapse() }
    }
}
