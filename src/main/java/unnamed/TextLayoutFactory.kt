/*
 * Creates a TextLayout from constraints given as a Long, a layout direction and a density.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

internal interface TextLayoutFactory {
  fun createLayout(
    constraints: Long,
    layoutDirection: LayoutDirection,
    density: DensityConverter
  ): TextLayout
}
