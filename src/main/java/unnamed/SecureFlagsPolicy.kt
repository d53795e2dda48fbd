/*
 * Immutable set of window options with defaults: back press does not dismiss, outside taps do, not
 * focusable, secure flag inherited, and the remaining three flags on.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

class SecureFlagsPolicy(
    val dismissOnBack: Boolean = false,
    val dismissOnOutside: Boolean = true,
    val usePlatformWidth: Boolean = true,
    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    val decorFitsWindow: Boolean = true,
    val clippingEnabled: Boolean = true,
    val focusable: Boolean = false,
) {

    /**
     * Value equality over all seven fields, so two policies with the same options compare equal
     * however they were built.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecureFlagsPolicy) return false
        if (dismissOnBack != other.dismissOnBack) return false
        if (dismissOnOutside != other.dismissOnOutside) return false
        if (usePlatformWidth != other.usePlatformWidth) return false
        if (securePolicy != other.securePolicy) return false
        if (decorFitsWindow != other.decorFitsWindow) return false
        if (clippingEnabled != other.clippingEnabled) return false
        return focusable == other.focusable
    }

    /**
     * Combines the fields with multiplier 31; it reads only fields that equals compares, so equal
     * policies hash alike.
     */
    override fun hashCode(): Int {
        var result = dismissOnOutside.hashCode()
        result = 31 * result + dismissOnBack.hashCode()
        result = 31 * result + dismissOnOutside.hashCode()
        result = 31 * result + usePlatformWidth.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + decorFitsWindow.hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + focusable.hashCode()
        return result
    }
}
