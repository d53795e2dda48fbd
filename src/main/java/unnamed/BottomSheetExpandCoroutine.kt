/*
 * Suspends while the sheet's swipeable state animates to Collapsed over 500 milliseconds.
 */
package unnamed

suspend fun BottomSheetDialogState.BottomSheetExpandCoroutine() {
    swipeableState.animateTo(BottomSheetValue.Collapsed, tween(500))
}
