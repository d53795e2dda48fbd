/*
 * Suspends while the scaffold's sheet animates to the Expanded position.
 */
package unnamed

class BottomSheetExpandCoroutine2(
    private val swipeableState: SheetScaffoldState
) {
    suspend fun expand() {
        swipeableState.sheetState.animateTo(BottomSheetPosition.Expanded)
    }
}
