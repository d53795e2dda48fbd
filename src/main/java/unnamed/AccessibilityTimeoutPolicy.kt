package unnamed

/**
 * Turns a UI timeout into the one the user's accessibility settings ask for.
 */
internal interface AccessibilityTimeoutPolicy {
    fun convertTimeout(originalTimeout: Long, isTouchExplorationDependent: Boolean): Long
}
