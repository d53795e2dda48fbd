/*
 * Turns an initial velocity into a FlingInfo: splineDeceleration takes the log of the velocity's
 * ratio to friction times the density-scaled decelerationRate, and fling exponentiates that log
 * into a distance and a millisecond duration.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class FlingCalculator(val friction: Float, val density: br0) {
    val decelerationRate: Float

    init {
        val ppi = 160f // pixels per inch
        val currentDensity = density.density
        jc1.a
        // Only density varies here: density 2 gives 2 × 386.0878 × 160 × 0.84 ≈ 103780, and
        // friction is multiplied in later, not here.
        val physicalCoeff = currentDensity * 386.0878f * ppi * 0.84f
        decelerationRate = physicalCoeff
    }

    fun fling(i: Float): FlingInfo {
        val splineDeceleration = splineDeceleration(i)
        val frictZ0 = jc1.a
        val ppi = frictZ0 - 1.0
        val velX = (friction * decelerationRate) * exp((frictZ0 / ppi) * splineDeceleration)
        val duration = exp(splineDeceleration / ppi)
        // The exponential is scaled by 1000, and toLong then drops the fraction.
        return FlingInfo(i, velX.toFloat(), (1000.0 * duration).toLong())
    }

    fun splineDeceleration(velocity: Float): Double {
        x7.a
        // Example: velocity 1000, friction 0.015 and density 2 give ln(350 / 1556.7) ≈ −1.49; the
        // velocity's sign is dropped, and velocity 0 gives negative infinity.
        return ln((0.35f * abs(velocity)).toDouble() / (friction * decelerationRate).toDouble())
    }

    /**
     * Describes a fling.
     */
    class FlingInfo(
        val initialVelocity: Float, val distance: Float,
        val duration: Long
    ) {
        override fun hashCode(): Int {
            var result = initialVelocity.toBits() * 31
            result = hc1.a(distance, result, 31)
            val temp = duration
            // Folds the 64-bit duration into an Int by xoring its high and low halves.
            return result + (temp xor (temp ushr 32)).toInt()
        }

        override fun toString(): String {
            val tempRez = "FlingInfo(initialVelocity=" + initialVelocity + ", distance=" + distance + ", duration=" + duration + ')'
            return tempRez
        }

        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            if (obj !is FlingInfo) {
                return false
            }
            if (!initialVelocity.equals(obj.initialVelocity)) {
                return false
            }
            if (!distance.equals(obj.distance)) {
                return false
            }
            return duration == obj.duration
        }
    }
}
