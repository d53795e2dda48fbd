/*
 * Keeps a caller-owned snapshot list of the hover, focus and press interactions that are still
 * active, by collecting an InteractionSource's flow. Each start event is appended, and each
 * matching end event (exit, unfocus, release or cancel) removes the start it refers to. The last
 * element is therefore the most recent interaction that is still active, which FabElevation reads
 * to choose an elevation.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.FocusInteraction.Focus as FocusEnter
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus as FocusExit
import androidx.compose.foundation.interaction.HoverInteraction.Enter as HoverEnter
import androidx.compose.foundation.interaction.HoverInteraction.Exit as HoverExit
import androidx.compose.foundation.interaction.PressInteraction.Press as Press
import androidx.compose.foundation.interaction.PressInteraction.Cancel as PressCancel
import androidx.compose.foundation.interaction.PressInteraction.Release as PressRelease
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

object ElevationCollectJob {

    class ElevationInteractionCollector(val interactions: SnapshotStateList<Interaction>) : FlowCollector<Interaction> {
        override suspend fun emit(value: Interaction) {
            // Any other interaction type falls through and leaves the list unchanged. Removal
            // needs the end event to carry the same start instance that was added; if that start
            // is not in the list, nothing is removed.
            when(value)
            {
                is HoverEnter -> interactions.add(value)
                is HoverExit -> interactions.remove(value.enter)
                is FocusEnter -> interactions.add(value)
                is FocusExit -> interactions.remove(value.focus)
                is Press -> interactions.add(value)
                is PressRelease -> interactions.remove(value.press)
                is PressCancel -> interactions.remove(value.press)
            }
        }
    }

    /**
     * Suspends for as long as the flow emits, so the calling coroutine's cancellation is what ends
     * collection.
     */
    suspend fun run(interactionSource: InteractionSource, interactions: SnapshotStateList<Interaction>) {
        interactionSource.interactions.collect(
            ElevationInteractionCollector(interactions)
        )
    }

}
