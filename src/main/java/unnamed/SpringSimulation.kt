package unnamed

import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Solves the differential equation of a spring: from the current position and velocity it computes
 * both after a time step given in milliseconds.
 */
internal class SpringSimulation {
    /**
     * Target position (spring equilibrium) to be achieved when the simulation stops.
     */
    var finalPosition = 1.0f

    /**
     * Natural frequency of the spring.
     */
    var naturalFrequency = sqrt(50.0)
        set(value) {
            field = value
            initialized = false
        }

    /**
     * Roots of the characteristic equation, set only when dampingRatio is above 1.
     */
    private var rootOne = 0.0

    private var rootTwo = 0.0

    /**
     * Set only when dampingRatio is at least 0 and below 1.
     */
    private var dampedFrequency = 0.0

    /**
     * Damping ratio of the spring.
     */
    var dampingRatio = 1.0f
        set(value) {
            field = value
            initialized = false
        }

    // Internal flag for initialization.
    private var initialized = false

    // Return packed values (position in higher 32 bit and velocity in lower 32 bit).
    fun updateState(
        currentPosition: Float,
        currentVelocity: Float,
        deltaT: Long
    ): Long {

        // Computed on the first call and again after any change to dampingRatio or
        // naturalFrequency, which recomputes the roots or dampedFrequency.
        if (!initialized) {
            // Float.MAX_VALUE marks finalPosition as unset.
            if (finalPosition == Float.MAX_VALUE) {
                throw IllegalStateException("Error: Final position of the spring must be set before the animation starts")
            } else if (dampingRatio > 1) { // Над демпфированное значение
                rootOne =
                    -dampingRatio * naturalFrequency + naturalFrequency * sqrt(dampingRatio.toDouble() * dampingRatio - 1)
                rootTwo =
                    -dampingRatio * naturalFrequency - naturalFrequency * sqrt(dampingRatio.toDouble() * dampingRatio - 1)
            } else if (dampingRatio >= 0 && dampingRatio < 1) { // Не дофмирование значение
                dampedFrequency =
                    naturalFrequency * sqrt(1 - dampingRatio.toDouble() * dampingRatio)
            }
            initialized = true
        }

        val displacement = (currentPosition - finalPosition).toDouble()
        // deltaT is in milliseconds; for example, 16 becomes 0.016 seconds.
        val deltaTSec = deltaT / 1000.0

        val c1: Double
        val c2: Double
        val cosCoeff: Double
        val sinCoeff: Double
        val velocity: Double
        val oscillation: Double

        if (dampingRatio > 1) {
            // over damping
            c1 = (displacement * rootTwo - currentVelocity) / (rootTwo - rootOne)
            // c1 + c2 equals displacement, so a deltaT of 0 leaves the position unchanged.
            c2 = displacement - (rootTwo * displacement - currentVelocity) / (rootTwo - rootOne)
            oscillation = exp(rootOne * deltaTSec) * c1 + exp(rootTwo * deltaTSec) * c2
            velocity = exp(rootOne * deltaTSec) * (c1 * rootOne) + exp(rootTwo * deltaTSec) * (c2 * rootTwo)
        } else if (dampingRatio == 1f) {
            // critically damping
            c1 = displacement
            // Position follows (c1 + c2·t)·e^(-ω·t), and velocity is its derivative.
            c2 = naturalFrequency * displacement + currentVelocity
            val coeff1: Double = c2 * deltaTSec + c1
            oscillation = exp(-naturalFrequency * deltaTSec) * coeff1
            velocity = exp(-naturalFrequency * deltaTSec) * c2 + oscillation * -naturalFrequency
        } else {
            // under damping
            cosCoeff = displacement
            // Dividing by dampedFrequency makes the initial velocity match currentVelocity.
            sinCoeff =
                (dampingRatio * naturalFrequency * displacement + currentVelocity) * (1 / dampedFrequency)
            val coeff1: Double = exp(-dampingRatio * naturalFrequency * deltaTSec)
            oscillation = coeff1 * (sin(dampedFrequency * deltaTSec) * sinCoeff + cos(dampedFrequency * deltaTSec) * cosCoeff)
            velocity =
                (cos(dampedFrequency * deltaTSec) * (sinCoeff * dampedFrequency) +
                        sin(dampedFrequency * deltaTSec) * (-dampedFrequency * cosCoeff)) * coeff1 +
                        -naturalFrequency * oscillation * dampingRatio
        }

        // oscillation is measured from finalPosition, so adding it back gives the absolute
        // position.
        val newPosition = (oscillation + finalPosition).toFloat()
        val finalVelocity = velocity.toFloat()
        // Position bits go in the high 32 and velocity bits in the low 32. The mask stops a
        // negative velocity's sign extension from overwriting the position.
        return java.lang.Float.floatToIntBits(newPosition).toLong() shl 32 or
                (java.lang.Float.floatToIntBits(finalVelocity).toLong() and 0xffffffffL)
    }

}
