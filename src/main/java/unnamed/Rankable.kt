/*
 * Base for processable items that are compared by their rank value's delay.
 */
package unnamed

abstract class Rankable {
    abstract val rankValue: ConsensusValue<*>?
    abstract fun process(trainData: Any?): Any?

    fun isLessThan(other: Rankable): Boolean {
        // A null rank value or delay on either side gives false.
        val leftDelay = rankValue?.delayMillis ?: return false
        val rightDelay = other.rankValue?.delayMillis ?: return false
        return leftDelay < rightDelay
    }

    override fun toString(): String {
        return "${javaClass.simpleName}@${hashHex()}"
    }
}
