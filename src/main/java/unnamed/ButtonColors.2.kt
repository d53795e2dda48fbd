package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

class ButtonColors(
    private val contentEnabled: Color,
    private val containerEnabled: Color,
    private val contentDisabled: Color,
    private val containerDisabled: Color,
) : ButtonColorsProvider {

    /**
     * rememberUpdatedState gives a State whose value follows enabled across recompositions.
     */
    @Composable
    override fun containerColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) containerEnabled else containerDisabled)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentEnabled else contentDisabled)

    /**
     * Value equality over all four colours. hashCode combines the same fields with factor 31, so
     * equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so a subclass instance never equals a ButtonColors.
        if (other == null || this::class != other::class) return false

        other as ButtonColors

        if (this.contentEnabled != other.contentEnabled) return false
        if (this.containerEnabled != other.containerEnabled) return false
        if (this.contentDisabled != other.contentDisabled) return false
        if (this.containerDisabled != other.containerDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.contentEnabled.hashCode()
        result = 31 * result + this.containerEnabled.hashCode()
        result = 31 * result + this.contentDisabled.hashCode()
        result = 31 * result + this.containerDisabled.hashCode()
        return result
    }
}
