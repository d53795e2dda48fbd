package unnamed

/**
 * The defaults held by [DialogDefaults]; [Initial] until others are set.
 */
sealed class DefaultsState {
    object Initial : DefaultsState()
}
