@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.FocusInteraction.Focus as FocusEnter
import androidx.compose.foundation.interaction.HoverInteraction.Enter as HoverEnter
import androidx.compose.foundation.interaction.PressInteraction.Press as Press
import androidx.compose.material.animateElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

object ElevationAnimateJob {

    suspend fun run(
        animatable: Animatable<Dp, AnimationVector1D>,
        fabElevation: FabElevation,
        target: Dp,
        interaction: Interaction?
    ) {
        // The interaction matching the value being animated toward is where the animation starts from.
        val current = animatable.targetValue
        // Maps that value back to a new interaction of the matching kind. Pressed is
        // checked first, so it wins when elevations are equal. A value matching none, such as the
        // default elevation, gives null.
        val lastInteraction: Interaction? = when {
            current == fabElevation.pressedElevation -> Press(Offset.Zero)
            current == fabElevation.hoveredElevation -> HoverEnter()
            current == fabElevation.focusedElevation -> FocusEnter()
            else -> null
        }

        // Animates from the interaction derived from the current value to the latest interaction.
        animatable.animateElevation(
            target = target,
            from = lastInteraction,
            to = interaction
        )
    }

}
