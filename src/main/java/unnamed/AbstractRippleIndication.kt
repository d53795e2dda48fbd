/*
 * Supplies a Compose ripple indication whose color comes from the given state or, if that is
 * unspecified, from the current ripple theme, while its alpha always comes from the theme.
 * rememberUpdatedInstance resolves these values and passes them to the subclass's createRipple. It
 * then launches an effect that feeds interactions from the source into the returned instance.
 * equals and hashCode cover enabled, radius and the color state object, so instances built from
 * the same arguments compare equal.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal abstract class AbstractRippleIndication(
    private val enabled: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
) : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val theme = LocalRippleTheme.current
        // Color.Unspecified means no override: a color state holding Color.Unspecified falls back
        // to theme.defaultColor(), and any other color is used as is.
        val colorVal = if (color.value != Color.Unspecified) color.value else theme.defaultColor()
        // Holding color and alpha in updated state lets the ripple read the newest theme values on
        // later recompositions without being recreated.
        val rippleColor = rememberUpdatedState(colorVal)
        val rippleAlpha = rememberUpdatedState(theme.rippleAlpha())
        val indicationInstance = createRipple(interactionSource, enabled, radius, rippleColor, rippleAlpha)
        // The instance and the source are both effect keys, so the interaction effect restarts
        // whenever either one changes.
        LaunchedEffect(indicationInstance, interactionSource, RippleInteractionEffect(interactionSource, indicationInstance, null))
        return indicationInstance
    }

    @Composable
    abstract fun createRipple(
        interactionSource: InteractionSource,
        enabled: Boolean,
        radius: Dp,
        color: State<Color>,
        rippleAlpha: State<RippleAlpha>
    ): BorderDrawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractRippleIndication) return false
        // The color is compared as a State object, not by its current value, so two states both
        // holding red are not equal.
        return enabled == other.enabled && radius == other.radius && color == other.color
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the constants java.lang.Boolean.hashCode uses for true and false.
        var result = if (enabled) 1231 else 1237
        result = result * 31 + radius.hashCode()
        result = result * 31 + color.hashCode()
        return result
    }
}
