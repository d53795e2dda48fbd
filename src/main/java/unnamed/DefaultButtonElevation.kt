/*
 * Turns a button's enabled flag and the live interactions of its interaction source into an
 * animated elevation state. A launched effect collects hover, focus and press events into a
 * remembered list, adding each start event and removing its matching start when the end arrives.
 * The most recent entry still in the list picks the target elevation. When disabled, the value
 * snaps to the disabled elevation; otherwise an effect keyed on the target animates to it, passing
 * animateElevation both the interaction inferred from the previous target and the current one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ButtonElevation
import androidx.compose.material.animateElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

class DefaultButtonElevation(
        private val defaultElevation: Dp,
        private val pressedElevation: Dp,
        private val disabledElevation: Dp,
        private val hoveredElevation: Dp,
        private val focusedElevation: Dp
    ) : ButtonElevation {
        @Composable
        override fun elevation(enabled: Boolean, interactionSource: InteractionSource): State<Dp> {
            // Interactions that are currently active, most recent last
            val interactions = remember { mutableStateListOf<Interaction>() }
            // Keyed on the source, so a new source restarts collection while the remembered list
            // carries over.
            LaunchedEffect(interactionSource) {
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is HoverInteraction.Enter -> interactions.add(interaction)
                        is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                        is FocusInteraction.Focus -> interactions.add(interaction)
                        is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                        is PressInteraction.Press -> interactions.add(interaction)
                        is PressInteraction.Release -> interactions.remove(interaction.press)
                        is PressInteraction.Cancel -> interactions.remove(interaction.press)
                    }
                }
            }

            // Latest interaction wins: hover then press gives Press; releasing removes the Press,
            // so Hover applies again.
            val interaction = interactions.lastOrNull()

            val target = if (!enabled) {
                disabledElevation
            } else {
                when (interaction) {
                    is PressInteraction.Press -> pressedElevation
                    is HoverInteraction.Enter -> hoveredElevation
                    is FocusInteraction.Focus -> focusedElevation
                    else -> defaultElevation
                }
            }

            // Created once with the first target; later targets move it through the effects below,
            // never by rebuilding it.
            val animatable = remember { Animatable(target, Dp.VectorConverter) }

            if (!enabled) {
                // Jump straight to the disabled elevation
                LaunchedEffect(target) {
                    animatable.snapTo(target)
                }
            } else {
                LaunchedEffect(target) {
                    // Infers the interaction being left by matching the old target against the
                    // configured Dp values. If two are equal, the first branch wins, e.g. pressed
                    // and hovered both 8.dp yield a Press.
                    val lastInteraction = when (animatable.targetValue) {
                        pressedElevation -> PressInteraction.Press(Offset.Zero)
                        hoveredElevation -> HoverInteraction.Enter()
                        focusedElevation -> FocusInteraction.Focus()
                        else -> null
                    }
                    animatable.animateElevation(target, lastInteraction, interaction)
                }
            }

            return animatable.asState()
        }
    }
