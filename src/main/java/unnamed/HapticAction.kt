package unnamed

/**
 * A haptic feedback effect that can be played on demand.
 */
interface HapticAction {
    fun perform()
}
