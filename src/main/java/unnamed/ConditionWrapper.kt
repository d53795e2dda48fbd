/*
 * A candidate matches when its b call accepts the stored condition.
 */
package unnamed

class ConditionWrapper(
    @JvmField val condition: af0,
) : FocusNodePredicate {
    override fun matches(other: af0): Boolean {
        return other.b(condition)
    }
}
