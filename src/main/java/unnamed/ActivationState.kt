package unnamed

/** Whether a [StateStore] is active. */
sealed class ActivationState {
    fun isActive(): Boolean = this == Active

    object Active : ActivationState()
    object Inactive : ActivationState()
}
