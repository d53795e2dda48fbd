/*
 * Contract for a layout's coordinate space, covering its size, parent and attachment, and
 * converting Long-packed positions between local, window and root spaces.
 */
package unnamed

import androidx.compose.ui.geometry.Rect as BoundingBox

interface LayoutCoordinates {
    val size: Long
    val parentLayoutCoordinates: LayoutCoordinates?
    val isAttached: Boolean
    fun windowToLocal(relativeToWindow: Long): Long
    fun localToWindow(relativeToLocal: Long): Long
    fun localToRoot(relativeToLocal: Long): Long
    fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean): BoundingBox
    fun calculatePositionInWindow(sourceCoordinates: LayoutCoordinates, relativeToSource: Long): Long
}
