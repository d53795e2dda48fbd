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

    // Hashing is not supported and always fails
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String = "CustomAccessibilityAction(label=null, action=null)"
}
