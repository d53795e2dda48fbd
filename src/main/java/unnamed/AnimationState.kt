package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds one animation's value, velocity and frame timing; the value and isRunning are Compose
 * snapshot state, so readers of them recompose when they change.
 */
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
    private val valueState = mutableStateOf(value)

    val value: T
        get() = valueState.value
    var velocity: V = ModelProvider.createVector(initialVelocityVector)
    var frameTimeNanos: Long = frameTimeNanos
    /**
     * Long.MIN_VALUE until something assigns a start time.
     */
    var startTimeNanos: Long = Long.MIN_VALUE
    var isRunning: Boolean by mutableStateOf(true)
        /**
         * Starts true; only stop() in this class clears it.
         */
        private set

    val initialValue: T = initialValue
    val timeoutNanos: Long = timeoutNanos
    val onFinished: () -> Unit = onCancel

    fun stop() {
        isRunning = false
    }
}
