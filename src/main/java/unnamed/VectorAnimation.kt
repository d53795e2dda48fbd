/*
 * Describes an animation sampled by play time in nanoseconds. It gives the value, velocity vector,
 * duration and target, says whether it is infinite or finished at a time, and provides a converter
 * between values and vectors.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter

interface VectorAnimation<T, V : AnimationVector> {
    fun getValueFromNanos(playTimeNanos: Long): T

    fun getVelocityFromNanos(playTimeNanos: Long): V

    fun getDurationNanos(): Long

    fun getTypeConverter(): TwoWayConverter<T, V>

    fun isInfinite(): Boolean

    fun getTargetValue(): T

    fun isFinishedAt(playTimeNanos: Long): Boolean
}
