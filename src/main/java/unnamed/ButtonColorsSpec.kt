/*
 * Declares the colour lookups a selectable control reads during composition, each returned as
 * State so that a change recomposes the reader; the lookups differ in which of enabled, selected
 * and an interaction source they take.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * The colours of a selectable control, each read as a State for its enabled, selected and pressed
 * states.
 */
interface ButtonColorsSpec {
    @Composable fun enabledSelectedColor(enabled: Boolean, selected: Boolean): State<Color>
    @Composable fun defaultColor(): State<Color>
    @Composable fun highlightColor(selected: Boolean): State<Color>
    @Composable fun enabledColor(enabled: Boolean): State<Color>
    /**
     * Only these two receive an InteractionSource, so only they can depend on interactions such as
     * presses.
     */
    @Composable fun animatedColor(enabled: Boolean, selected: Boolean, interactionSource: InteractionSource): State<Color>
    @Composable fun interactionColor(enabled: Boolean, selected: Boolean, interactionSource: InteractionSource): State<Color>
    @Composable fun stateColor(enabled: Boolean, selected: Boolean): State<Color>
    @Composable fun selectionColor(selected: Boolean): State<Color>
}
