package unnamed

class CustomAccessibilityAction {
    /**
     * Every instance equals every other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomAccessibilityAction) {
            return false
        }
        return true
    }

    // All instances are equal, so they share one hash code
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String = "CustomAccessibilityAction(label=null, action=null)"
}
