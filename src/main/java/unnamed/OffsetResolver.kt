/*
 * Declares a density-scoped calculation of a Long offset from pointer event state.
 */
package unnamed

import androidx.compose.ui.unit.Density

interface OffsetResolver {
    fun Density.resolveOffset(pointerList: PointerEventState): Long
}
