/*
 * Defines a swipe threshold lying a fixed distance from the start value toward the target, with
 * equality and hashing based only on the offset.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ThresholdConfig
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterialApi::class)
@Immutable
class FixedOffsetThreshold(
    val offset: Dp
) : ThresholdConfig {
    override fun Density.computeThreshold(fromValue: Float, toValue: Float): Float {
        // Converts the Dp offset with the receiver density, so the threshold scales with screen
        // density.
        val offsetPx = this@computeThreshold.run { offset.toPx() }
        // Signum gives the direction; with a 56px offset, 0 to 300 gives 56, 300 to 0 gives 244,
        // and equal values give fromValue.
        return Math.signum(toValue - fromValue) * offsetPx + fromValue
    }

    override fun toString(): String {
        return "FixedThreshold(offset=${this.offset})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedOffsetThreshold) return false
        return this.offset == other.offset
    }

    override fun hashCode(): Int {
        // Dp hash equivalent
        return this.offset.hashCode()
    }
}
