/*
 * Supplies Compose colour states for a button-like control from a fixed set of colours. The
 * primary constructor takes 21 packed Long colours, which every getter except containerColor and
 * contentColor reads. The secondary constructor fills only four Color fields, and only those two
 * getters read them. Each getter picks one colour from its enabled, selected or pressed inputs and
 * returns it as a State, so readers see the latest choice; animatedColor is the only one that
 * animates. All getters are composable and must be called from composition, and equals and
 * hashCode cover all 25 stored colours.
 */
package unnamed

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.State
import androidx.compose.runtime.State as ValueState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Each Long becomes a Color through Color(Long), which reads its low 32 bits as ARGB in sRGB.
 */
class ButtonColors(
    private val containerColor: Long,
    private val contentColor: Long,
    private val disabledContainerColor: Long,
    private val disabledContentColor: Long,
    private val disabledFrontendGraphColor: Long,
    private val disabledBackendGraphColor: Long,
    private val disabledUnknownColor: Long,
    private val inactiveFrontendGraphColor: Long,
    private val inactiveBackendGraphColor: Long,
    private val inactiveUnknownColor: Long,
    private val activeFrontendGraphColor: Long,
    private val activeBackendGraphColor: Long,
    private val activeUnknownColor: Long,
    private val pressedFrontendGraphColor: Long,
    private val pressedBackendGraphColor: Long,
    private val pressedUnknownColor: Long,
    private val selectedFrontendGraphColor: Long,
    private val selectedBackendGraphColor: Long,
    private val selectedUnknownColor: Long,
    private val disabledSelectedContainerColor: Long,
    private val disabledSelectedContentColor: Long
) : ButtonColorsSpec, ButtonColorsProvider {
    // The four colours of the ButtonColorsProvider form, set by the second constructor.
    private var contentEnabled = Color.Unspecified
    /**
     * The primary constructor leaves these as Color.Unspecified, so containerColor and
     * contentColor return Unspecified for that form.
     */
    private var containerEnabled = Color.Unspecified
    private var contentDisabled = Color.Unspecified
    private var containerDisabled = Color.Unspecified

    /** The ButtonColorsProvider form: only the four content/container colours; the packed ones stay 0. */
    constructor(
        contentEnabled: Color,
        containerEnabled: Color,
        contentDisabled: Color,
        containerDisabled: Color,
    ) : this(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L) {
        // These are assigned after delegation because the primary constructor has no parameters
        // for them; since every Long is the same there, each Long-based getter returns one colour
        // whatever its flags.
        this.contentEnabled = contentEnabled
        this.containerEnabled = containerEnabled
        this.contentDisabled = contentDisabled
        this.containerDisabled = containerDisabled
    }

    /**
     * rememberUpdatedState keeps one State per call site and overwrites its value on each
     * recomposition, so a change of enabled reaches readers without a new State object.
     */
    @Composable
    override fun containerColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) containerEnabled else containerDisabled)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentEnabled else contentDisabled)

    @Composable
    override fun enabledSelectedColor(enabled: Boolean, selected: Boolean): ValueState<Color> {
        // Order matters: the disabled check comes first, so enabled=false with selected=true still
        // yields activeUnknownColor.
        val target = when {
            !enabled -> activeUnknownColor
            selected -> pressedFrontendGraphColor
            else -> activeBackendGraphColor
        }
        return rememberUpdatedState(Color(target))
    }

    /**
     * This takes no input and the Long is a val, so the State holds one colour for the life of
     * this instance.
     */
    @Composable
    override fun defaultColor(): ValueState<Color> {
        return rememberUpdatedState(Color(pressedBackendGraphColor))
    }

    @Composable
    override fun highlightColor(selected: Boolean): ValueState<Color> {
        // Depends only on selected; enabled plays no part.
        val target = if (selected) disabledContentColor else disabledContainerColor
        return rememberUpdatedState(Color(target))
    }

    @Composable
    override fun enabledColor(enabled: Boolean): ValueState<Color> {
        val target = if (enabled) containerColor else contentColor
        return rememberUpdatedState(Color(target))
    }

    /**
     * Value equality over all colours; compares exact classes, so a subclass instance never equals
     * a ButtonColors. Compares every constructor field. hashCode folds the same fields in the same order, so a new
     * field must be added to both.
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut before any field is compared.
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        // This cannot fail, because the exact-class check above already matched.
        other as ButtonColors

        // Fields are compared in constructor order, returning false at the first mismatch.
        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) {
            return false
        }
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false
        if (disabledFrontendGraphColor != other.disabledFrontendGraphColor) return false
        if (disabledBackendGraphColor != other.disabledBackendGraphColor) return false
        if (disabledUnknownColor != other.disabledUnknownColor) return false
        if (inactiveFrontendGraphColor != other.inactiveFrontendGraphColor) return false
        if (inactiveBackendGraphColor != other.inactiveBackendGraphColor) return false
        if (inactiveUnknownColor != other.inactiveUnknownColor) return false
        if (activeFrontendGraphColor != other.activeFrontendGraphColor) return false
        if (activeBackendGraphColor != other.activeBackendGraphColor) return false
        if (activeUnknownColor != other.activeUnknownColor) return false
        if (pressedFrontendGraphColor != other.pressedFrontendGraphColor) return false
        if (pressedBackendGraphColor != other.pressedBackendGraphColor) return false
        if (pressedUnknownColor != other.pressedUnknownColor) return false
        if (selectedFrontendGraphColor != other.selectedFrontendGraphColor) return false
        if (selectedBackendGraphColor != other.selectedBackendGraphColor) return false
        if (selectedUnknownColor != other.selectedUnknownColor) return false
        if (disabledSelectedContainerColor != other.disabledSelectedContainerColor) return false
        if (disabledSelectedContentColor != other.disabledSelectedContentColor) return false
        // Color is a value class, so these compare the packed value, including its colour space.
        if (this.contentEnabled != other.contentEnabled) return false
        if (this.containerEnabled != other.containerEnabled) return false
        if (this.contentDisabled != other.contentDisabled) return false
        if (this.containerDisabled != other.containerDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Fold with multiplier 31 in the same order as equals: for fields a then b it gives 31 *
        // a.hashCode() + b.hashCode(), and Int overflow simply wraps.
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        result = 31 * result + disabledFrontendGraphColor.hashCode()
        result = 31 * result + disabledBackendGraphColor.hashCode()
        result = 31 * result + disabledUnknownColor.hashCode()
        result = 31 * result + inactiveFrontendGraphColor.hashCode()
        result = 31 * result + inactiveBackendGraphColor.hashCode()
        result = 31 * result + inactiveUnknownColor.hashCode()
        result = 31 * result + activeFrontendGraphColor.hashCode()
        result = 31 * result + activeBackendGraphColor.hashCode()
        result = 31 * result + activeUnknownColor.hashCode()
        result = 31 * result + pressedFrontendGraphColor.hashCode()
        result = 31 * result + pressedBackendGraphColor.hashCode()
        result = 31 * result + pressedUnknownColor.hashCode()
        result = 31 * result + selectedFrontendGraphColor.hashCode()
        result = 31 * result + selectedBackendGraphColor.hashCode()
        result = 31 * result + selectedUnknownColor.hashCode()
        result = 31 * result + disabledSelectedContainerColor.hashCode()
        result = 31 * result + disabledSelectedContentColor.hashCode()
        // The four Color fields go last, as in equals.
        result = 31 * result + this.contentEnabled.hashCode()
        result = 31 * result + this.containerEnabled.hashCode()
        result = 31 * result + this.contentDisabled.hashCode()
        result = 31 * result + this.containerDisabled.hashCode()
        return result
    }

    @Composable
    override fun animatedColor(
        enabled: Boolean,
        selected: Boolean,
        interactionSource: InteractionSource
    ): ValueState<Color> {
        // This is collected on every call, even when the branch below will not read it, so the
        // composable calls made here do not depend on enabled or selected.
        val isPressed = interactionSource.collectIsPressedAsState()
        // Priority is disabled, then selected, then pressed: enabled, selected and pressed
        // together yields disabledUnknownColor.
        val target = when {
            !enabled -> inactiveFrontendGraphColor
            selected -> disabledUnknownColor
            isPressed.value -> disabledFrontendGraphColor
            else -> disabledBackendGraphColor
        }

        // Switching enabled swaps animateValueAsState for rememberUpdatedState, discarding one
        // state and creating the other. A fresh animateValueAsState starts at its target, so a
        // change into or out of the disabled colour shows at once.
        val colorState = if (enabled) {
            // Animate towards the target color over 150 ms.
            val animationSpec = tween<Color>(durationMillis = 150)
            // Color(Long) always gives sRGB, so the remember key stays the same and one converter
            // is reused.
            val colorSpace = Color(target).colorSpace
            val converter = remember(colorSpace) { Color.VectorConverter(colorSpace) }
            // Each new target starts a 150 ms tween from the colour currently shown.
            animateValueAsState(Color(target), converter, animationSpec)
        } else {
            rememberUpdatedState(Color(target))
        }
        return colorState
    }

    @Composable
    override fun interactionColor(
        enabled: Boolean,
        selected: Boolean,
        interactionSource: InteractionSource
    ): ValueState<Color> {
        val isPressed = interactionSource.collectIsPressedAsState()
        // Same priority as animatedColor, but the result applies at once with no animation.
        val target = when {
            !enabled -> selectedBackendGraphColor
            selected -> selectedUnknownColor
            isPressed.value -> pressedUnknownColor
            else -> selectedFrontendGraphColor
        }
        return rememberUpdatedState(Color(target))
    }

    @Composable
    override fun stateColor(enabled: Boolean, selected: Boolean): ValueState<Color> {
        // The pressed state plays no part here: disabled is checked first, then selected.
        val target = when {
            !enabled -> inactiveUnknownColor
            selected -> activeFrontendGraphColor
            else -> inactiveBackendGraphColor
        }
        return rememberUpdatedState(Color(target))
    }
    @Composable
    override fun selectionColor(selected: Boolean): ValueState<Color> {
        // There is no enabled input, so a disabled control shows the same selection colour.
        val target = if (selected) disabledSelectedContainerColor else disabledSelectedContentColor
        return rememberUpdatedState(Color(target))
    }
}
