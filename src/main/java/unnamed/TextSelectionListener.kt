/*
 * Drag observer for one selection handle, start or end, that moves it by writing drag state into
 * SelectionController. onStart and onDown record the handle's adjusted position, and onDrag sums
 * pointer offsets and reselects text at the new point. onUp and onStop both clear the drag, but
 * only onStop brings the floating toolbar back.
 */
package unnamed

class TextSelectionListener(
    val state: SelectionController,
    val isStartHandle: Boolean,
) : SelectionDragObserver {
    override fun onCancel(): Unit = Unit
    override fun onUp() {
        SelectionController.setDraggingHandle(state, null)
        SelectionController.setCurrentDragPosition(state, null)
    }

    override fun onStart(offset: Long) {
        state.dragBeginPosition = HandlePositions.adjusted(state.getHandlePosition(isStartHandle))
        state.currentDragPositionState.value = PointValue(state.dragBeginPosition)
        // The total is reset so that offsets from an earlier drag are not added to this one.
        state.dragTotalDistance = PointValue.ZERO
        val newHandle =
            if (isStartHandle) SelectionHandle.SelectionStart else SelectionHandle.SelectionEnd
        state.draggingHandleState.value = newHandle
        state.fieldState?.showFloatingToolbar = false
    }

    override fun onDown() {
        SelectionController.setDraggingHandle(state, if (isStartHandle) SelectionHandle.SelectionStart else SelectionHandle.SelectionEnd)
        val adjustedCursor = HandlePositions.adjusted(state.getHandlePosition(isStartHandle))
        state.currentDragPositionState.value = PointValue(adjustedCursor)
    }

    override fun onDrag(offset: Long) {
        // Worked example: a begin point of (100, 40) with offsets (5, 0) and then (3, 2) sums to
        // (8, 2), which puts the cursor at (108, 42).
        state.dragTotalDistance = PointValue.plus(state.dragTotalDistance, offset)
        // Without a layout result the offset is still summed, but the selection stays unchanged.
        state.fieldState?.layoutResult?.result?.let { layout ->
            val cursorPosition = PointValue.plus(state.dragBeginPosition, state.dragTotalDistance)
            state.currentDragPositionState.value = PointValue(cursorPosition)
            // The dragged handle follows the pointer; the other keeps its place in the selection.
            val start =
                if (isStartHandle) layout.offsetForPosition(state.currentDragPosition!!.packed)
                else state.offsetMapping.originalToTransformed((state.textValue.selection shr 32).toInt())
            val end =
                if (isStartHandle) state.offsetMapping.originalToTransformed(RangeValue.end(state.textValue.selection))
                else layout.offsetForPosition(state.currentDragPosition!!.packed)

            SelectionController.updateSelection(state, state.textValue, start, end, isStartHandle, SelectionMode.Companion.character)
        }
        state.fieldState?.showFloatingToolbar = false
    }

    override fun onStop() {
        SelectionController.setDraggingHandle(state, null)
        SelectionController.setCurrentDragPosition(state, null)
        state.fieldState?.showFloatingToolbar = true
        state.toolbar?.let { toolbar ->
            if (toolbar.status == ToolbarStatus.Hidden) {
                state.showToolbar()
            }

        }
    }
}
