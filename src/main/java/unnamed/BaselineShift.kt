/*
 * Wraps a float multiplier with equality based on Float.compare, so NaN equals NaN but 0.0f
 * differs from -0.0f.
 */
package unnamed

internal class BaselineShift(val multiplier: Float) {
        override fun equals(other: Any?): Boolean =
            java.lang.Float.compare(multiplier, (other as? BaselineShift ?: return false).multiplier) == 0

        override fun hashCode(): Int {
            return java.lang.Float.hashCode(multiplier)
        }

        override fun toString(): String {
            return "BaselineShift(multiplier=$multiplier)"
        }
    }
