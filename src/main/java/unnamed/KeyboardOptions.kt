/*
 * Holds four fixed keyboard settings with value equality over all of them, and a toString that
 * formats each code through helper functions.
 */
package unnamed

class KeyboardOptions {
    val capitalization: Int = 0
    val autoCorrect: Boolean = true
    val keyboardType: Int = 1
    val imeAction: Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false
        if (capitalization != other.capitalization) return false
        if (autoCorrect != other.autoCorrect) return false
        if (keyboardType != other.keyboardType) return false
        return imeAction == other.imeAction
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal instances get equal hashes.
        var result = capitalization.hashCode()
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyboardOptions(capitalization=" + ny.d(capitalization) + ", autoCorrect=" + autoCorrect +
            ", keyboardType=" + ke0.e(keyboardType) + ", imeAction=" + o02.a(imeAction) + ')'
    }

    companion object {
        /**
         * Every field is a constant, so every instance equals this shared default.
         */
        val f = KeyboardOptions()
    }
}
