package unnamed

// Runs the drag gesture loop and forwards start, stop, finish and movement to the listener.
public suspend fun GestureScope.observeLocation(listener: GestureListener) {
  // Offsets reach the listener as their packed values, and the fifth handler is left unset.
  GestureLoop.repeatGestures(
    this,
    DragGestureBlock(
      { offset: PackedOffset -> listener.onDragStarted(offset.packedValue) },
      { listener.onDragStopped() },
      { listener.onDragFinished() },
      { _: PointerChange, dragAmount: PackedOffset -> listener.onDragged(dragAmount.packedValue) },
      null,
    ),
  )
}
