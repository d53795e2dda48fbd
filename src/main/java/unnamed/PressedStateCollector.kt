/*
 * Collects an InteractionSource's interactions so that isPressed follows the ongoing presses until
 * the caller is cancelled.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

class PressedStateCollector(private val interactionSource: InteractionSource, private val isPressed: MutableState<Boolean>) {

    suspend fun run() {
        // Each run starts with a fresh, empty press list.
        val pressInteractions = ArrayList<PressInteraction.Press>()
        interactionSource.interactions.collect(PressInteractionCollector(pressInteractions, isPressed))
    }
}
