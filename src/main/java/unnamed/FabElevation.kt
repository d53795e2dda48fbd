/*
 * Gives a floating action button an elevation that follows its interaction state. One effect
 * collects interactions into a remembered list, and the last active interaction selects one of the
 * four elevations as the target. A second effect restarts whenever the target changes and animates
 * a remembered Animatable toward it. The returned State exposes the animated value.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.FocusInteraction.Focus as FocusEnter
import androidx.compose.foundation.interaction.HoverInteraction.Enter as HoverEnter
import androidx.compose.foundation.interaction.PressInteraction.Press as Press
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Dp

class FabElevation(
    val defaultElevation: Dp,
    val pressedElevation: Dp,
    val hoveredElevation: Dp,
    val focusedElevation: Dp
) : FloatingActionButtonElevation {

    @Composable
    override fun elevation(interactionSource: InteractionSource): State<Dp> {
        // Because this is snapshot state, each add or remove recomposes this function and
        // recomputes the target.
        val interactions = remember { SnapshotStateList<Interaction>() }
        // Keyed on the source, so a new source cancels the old collection and starts a new one;
        // the list is not cleared.
        LaunchedEffect(interactionSource) {
            ElevationCollectJob.run(interactionSource, interactions)
        }

        val interaction = interactions.lastOrNull()

        // Example: hover then press leaves [HoverEnter, Press] and gives pressedElevation; a
        // release removes Press, so hoveredElevation is chosen again.
        val target = when (interaction) {
            is Press -> pressedElevation
            is HoverEnter -> hoveredElevation
            is FocusEnter -> focusedElevation
            else -> defaultElevation
        }

        // Uses only the first target as its start value; later targets reach it through the effect
        // below.
        val animatable = remember { Animatable(target, Dp.VectorConverter) }
        LaunchedEffect(target) {
            ElevationAnimateJob.run(animatable, this@FabElevation, target, interaction)
        }

        return animatable.asState()
    }

}
