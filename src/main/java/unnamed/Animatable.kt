package unnamed

/**
 * Holds a value of type [T] that [animateTo] animates and [snapTo] sets at once.
 *
 * @param typeConverter converts values of type [T] to [AnimationVector]s and back.
 * @param initialValue Initial value of the animatable value holder
 * @param targetValue Value handed to the default spring spec
 */
class Animatable<T, V : AnimationVector>(
    initialValue: T,
    val typeConverter: TwoWayConverter<T, V>,
    val targetValue: T
) {

    val internalState = AnimationState(typeConverter, initialValue)

    /**
     * [isRunning] returns true when the value is changing over time, i.e. when an animation is
     * running.
     */
    var isRunning: Boolean by mutableStateOf(false)
        private set

    // Latest target, updated by snapTo and animateTo.
    val currentValue = mutableStateOf(initialValue)

    // Mutation of state is locked-in using a mutex, to ensure state is always consistent
    // So only one mutation (snapTo/animateTo) is allowed to be scheduled at a time.
    val mutatorMutex = MutatorMutex()

    /**
     * Clears velocity and marks the last frame time unknown, so the next run starts timing at its
     * first frame.
     */
    fun resetState() {
        internalState.velocityVector.reset()
        internalState.lastFrameTimeNanos = Long.MIN_VALUE
        isRunning = false
    }

    /**
     * Every component is negative infinity; clampToBounds compares against this vector to tell
     * that no lower bound is set.
     */
    val lowerBoundVector: V = createZeroVectorFrom(initialValue, Float.NEGATIVE_INFINITY)

    val upperBoundVector: V = createZeroVectorFrom(initialValue, Float.POSITIVE_INFINITY)

    val valueHolder: SpringSpec<T> = SpringSpec(visibilityThreshold = targetValue)

    // Fills every component of the converted value with the given number.
    fun createZeroVectorFrom(
        initialValue: T,
        initValue: Float
    ): V =
        typeConverter.convertToVector(initialValue).apply {
            for (i in 0 until size) {
                this[i] = initValue
            }
        }

    var lowerBound: V = lowerBoundVector
    var upperBound: V = upperBoundVector

    /**
     * Returns value unchanged while both bounds are still the infinite defaults. Otherwise coerces
     * each component, e.g. 5 with bounds 0..3 becomes 3, and converts back only if one changed.
     */
    fun clampToBounds(value: T): T =
        if (lowerBound != lowerBoundVector || upperBound != upperBoundVector) {
            val tmp = typeConverter.convertToVector(value)
            var changed = false
            for (i in 0 until tmp.size) {
                if (tmp[i] < lowerBound[i] || tmp[i] > upperBound[i]) {
                    changed = true
                    tmp[i] = tmp[i].coerceIn(lowerBound[i], upperBound[i])
                }
            }
            if (changed) typeConverter.convertFromVector(tmp) else value
        } else {
            value
        }

    /**
     * Sets the value of [Animatable] immediately without running an animation.
     * The value is clamped to the current bounds.
     */
    suspend fun snapTo(value: T) {
        // Taking the mutex at the same priority cancels a running animation before the value is
        // set.
        mutatorMutex.mutate(MutatePriority.Default) {
            // Velocity is dropped, so a later animateTo starts from rest unless given a velocity.
            resetState()
            val clampedValue = clampToBounds(value)
            internalState.value = clampedValue
            currentValue.value = clampedValue
        }
    }

    val currentTarget: T
        get() = currentValue.value

    suspend fun animateTo(
        target: T,
        animationSpec: AnimationSpec<T> = valueHolder,
        initialVelocity: T = typeConverter.convertFromVector(internalState.velocityVector),
        block: (Animatable<T, V>.() -> Unit)? = null
    ) {
        // Starts from the internal value, which a running animation updates every frame, not from
        // currentValue.
        val anim = TargetBasedAnimation(
            animationSpec,
            typeConverter,
            internalValue,
            target,
            typeConverter.convertToVector(initialVelocity)
        )
        currentValue.value = target
        // When the last frame time is Long.MIN_VALUE, timing starts at the first frame of this
        // run.
        runAnimation(initialVelocity, anim, internalState.lastFrameTimeNanos, block)
    }

    private suspend fun runAnimation(
        startVelocity: T,
        anim: TargetBasedAnimation<T, V>,
        initStartTime: Long,
        block: (Animatable<T, V>.() -> Unit)?
    ) {
        mutatorMutex.mutate(MutatePriority.Default) {
            internalState.velocityVector.copyFrom(typeConverter.convertToVector(startVelocity))
            isRunning = true
            try {
                var startTime = initStartTime
                var clampingNeeded = false
                var finished = false
                do {
                    withFrameNanos { frameTimeNanos ->
                        // A run without a known start time starts at its first frame.
                        if (startTime == Long.MIN_VALUE) {
                            startTime = frameTimeNanos
                        }
                        // Play time counts from startTime, e.g. a start of 1_000 and a frame at
                        // 17_000 give 16_000 ns.
                        val playTime = frameTimeNanos - startTime
                        val typedValue = anim.valueFromNanos(playTime)
                        val clampedValue = clampToBounds(typedValue)
                        internalState.velocityVector.copyFrom(anim.velocityVectorFromNanos(playTime))
                        internalState.lastFrameTimeNanos = frameTimeNanos
                        internalState.value = clampedValue
                        // Clamping is the same as reaching the bounds, so it ends the run.
                        clampingNeeded = clampedValue != typedValue
                        finished = anim.isFinishedFromNanos(playTime)
                        block?.invoke(this@Animatable)
                    }
                } while (!finished && !clampingNeeded)
            } finally {
                // Runs on finish, on clamping or on cancellation, so isRunning is false once the
                // mutex is released.
                resetState()
            }
        }
    }

    val internalValue: T
        get() = internalState.value

}
