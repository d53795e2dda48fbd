/*
 * Holds the state of one animation. The current value sits in snapshot state, alongside the
 * velocity vector, the frame and start times, the starting value and a timeout. isRunning is also
 * snapshot state: it starts true, and outside code can clear it only through stop, since its
 * setter is private.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class AnimationState<T, V : AnimationVector>(
    value: T,
    typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    frameTimeNanos: Long,
    initialValue: T,
    timeoutNanos: Long,
    onCancel: () -> Unit
) {
    val converter: TwoWayConverter<T, V> = typeConverter
    /**
     * The backing state is private and value has only a getter, so the value can't be replaced
     * from outside.
     */
    private val valueState = mutableStateOf(value)

    val value: T
        get() = valueState.value
    var velocity: V = copyVector(initialVelocityVector)
    var frameTimeNanos: Long = frameTimeNanos
    /**
     * Long.MIN_VALUE until a caller assigns a start time; nothing in this class sets it.
     */
    var startTimeNanos: Long = Long.MIN_VALUE
    var isRunning: Boolean by mutableStateOf(true)
        private set

    val initialValue: T = initialValue
    val timeoutNanos: Long = timeoutNanos
    /**
     * The constructor's onCancel argument is stored under the name onFinished.
     */
    val onFinished: () -> Unit = onCancel

    fun stop() {
        isRunning = false
    }
}

/** A fresh copy of the vector, so the state never shares a vector with its caller. */
@Suppress("UNCHECKED_CAST")
private fun <V : AnimationVector> copyVector(vector: V): V = when (vector) {
    is AnimationVector1D -> AnimationVector1D(vector.value)
    is AnimationVector2D -> AnimationVector2D(vector.v1, vector.v2)
    is AnimationVector3D -> AnimationVector3D(vector.v1, vector.v2, vector.v3)
    is AnimationVector4D -> AnimationVector4D(vector.v1, vector.v2, vector.v3, vector.v4)
} as V
