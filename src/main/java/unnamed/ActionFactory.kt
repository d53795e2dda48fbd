/*
 * Turns an ActionInput into a no-argument callback that returns Unit.
 */
package unnamed

interface ActionFactory {
    fun create(inflight: ActionInput): Function0<Unit>
}
