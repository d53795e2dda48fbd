/*
 * Pairs a selection handle with its offset.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

data class SelectionHandleInfo(
    val handle: Handle,
    val position: Offset
)
