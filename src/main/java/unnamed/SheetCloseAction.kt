package unnamed

import androidx.compose.material.BottomSheetState
import kotlinx.coroutines.CoroutineScope

class SheetCloseAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: BottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        // Hands the sheet-state work to rw3.w on coroutineScope instead of running it here.
        rw3.w(coroutineScope, null, null, us(sheetState, null), 3)
    }
}
