/*
 * Keeps the presses still in progress and sets isPressed to true while at least one remains.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PressInteractionCollector(private val list: MutableList<PressInteraction.Press>, private val isPressed: MutableState<Boolean>): FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Release and Cancel remove the press they refer to. For example, Press A, Press B,
        // Release A leaves B, so isPressed stays true. Other interaction types change nothing in
        // the list.
        when (value) {
            is PressInteraction.Press -> list.add(value)
            is PressInteraction.Release -> list.remove(value.press)
            is PressInteraction.Cancel -> list.remove(value.press)
        }
        isPressed.value = list.isNotEmpty()
    }
}
