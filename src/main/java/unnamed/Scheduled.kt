/*
 * Describes a disposable scheduled item with a target, owner, deadline and state flags.
 */
package unnamed

interface Scheduled {
    val target: Any
    val owner: Any?
    val isDone: Boolean
    fun dispose()
    val deadlineMillis: Long
    val isEnabled: Boolean
}
