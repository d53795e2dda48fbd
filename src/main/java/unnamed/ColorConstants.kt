/*
 * Shared default color constant, set to opaque black from Compose graphics.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object ColorConstants {
    val DefaultColor = Color.Black
}
