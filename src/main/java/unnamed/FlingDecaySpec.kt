/*
 * Fling decay math built on FlingCalculator, treating the last Float argument as the fling's start
 * velocity. It gives the fling's duration in nanoseconds, its resting value, and the value and
 * velocity at a given time. Times arrive in nanoseconds and are cut to whole milliseconds before
 * they are compared with the sample's duration. Spline coefficients at that progress then scale
 * the sample's distance. reset has no state to clear.
 */
package unnamed

import kotlin.math.exp
import kotlin.math.sign

class FlingDecaySpec(density: DensityConverter) : FloatMathOps {

    private val decay = FlingCalculator(FlingDefaults.FRICTION, density)

    override fun floatToLong(f: Float): Long {
        val fExp = FlingConstants.FRICTION_EXPONENT
        // The millisecond duration is truncated to a whole number before being scaled to
        // nanoseconds, so the result is always a whole number of milliseconds.
        return (1e3 * exp(decay.splineDeceleration(f) / (fExp - 1f))).toLong() * 1_000_000L
    }

    override fun combine(f1: Float, f2: Float): Float {
        val deceleration = decay.splineDeceleration(f2)
        val fExp = FlingConstants.FRICTION_EXPONENT
        val coefficient = decay.friction * decay.decelerationRate
        val distance = (exp(fExp / (fExp - 1.0) * deceleration) * coefficient).toFloat()
        // The distance has no sign; the velocity's sign sets the direction, and adding the start
        // value f1 gives the resting value.
        return sign(f2) * distance + f1
    }

    override fun scaleLong(l: Long, f: Float): Float {
        // Integer division drops the sub-millisecond part; for example, 1_999_999 ns becomes 1 ms.
        val t = l / 1_000_000L
        val sample = decay.fling(f)
        val durationMillis = sample.duration
        // A zero duration makes progress 1. Progress is not clamped, so times past the end give
        // values above 1.
        val progress = if (durationMillis > 0) t.toFloat() / durationMillis else 1f
        val easedValue = FlingSpline.flingPosition(progress).velocityCoefficient
        // Distance divided by the duration in milliseconds, times 1e3, gives a rate per second,
        // which the spline's velocity coefficient then scales.
        return sign(sample.initialVelocity) * easedValue * sample.distance /
                sample.duration * 1e3f
    }

    override fun interpolate(l: Long, f1: Float, f2: Float): Float {
        val t = l / 1_000_000L
        val sample = decay.fling(f2)
        val durationMillis = sample.duration
        val progress = if (durationMillis > 0) t.toFloat() / durationMillis else 1f
        val distance = sample.distance
        // The spline's distance coefficient at this progress gives the fraction of the distance
        // travelled, measured from f1.
        return sign(sample.initialVelocity) * distance * FlingSpline.flingPosition(progress).distanceCoefficient + f1
    }

    override fun reset() { }
}
