/*
 * Compose indication that darkens a component according to its interaction state. Two effects
 * keyed on the interaction source collect its interactions into remembered pressed and hovered
 * flags, and focus comes from collectIsFocusedAsState. One instance per source reads all three
 * states at draw time to choose an overlay.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.LaunchedEffect

object PressedIndication : Indication {
    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val pressed = remember { mutableStateOf(false) }
        // Press sets the flag and either Release or Cancel clears it; all other interactions are
        // ignored by this collector.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressed.value = true
                    is PressInteraction.Release, is PressInteraction.Cancel -> pressed.value = false
                }
            }
        }
        val hovered = remember { mutableStateOf(false) }
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect {
                when (it) {
                    is HoverInteraction.Enter -> hovered.value = true
                    is HoverInteraction.Exit -> hovered.value = false
                }
            }
        }
        val focused = interactionSource.collectIsFocusedAsState()
        return remember(interactionSource) { PressedIndicationInstance(pressed, hovered, focused) }
    }

    class PressedIndicationInstance(
        val isPressed: State<Boolean>,
        val isHovered: State<Boolean>,
        val isFocused: State<Boolean>,
    ) : IndicationInstance {
        /**
         * Content is drawn first so the overlay covers it instead of being hidden underneath.
         */
        override fun ContentDrawScope.drawIndication() {
            drawContent()
            // Pressed takes priority: a 30% black overlay while pressed, else 10% when hovered or
            // focused, else only the content.
            if (isPressed.value) {
                drawRect(Color.Black.copy(alpha = .3f), size = size)
            } else if (isHovered.value || isFocused.value) {
                drawRect(Color.Black.copy(alpha = .1f), size = size)
            }
        }
    }
}
