/*
 * Adapts an Action to a no-argument function, so calling the invoker runs target.perform().
 */
package unnamed

class ActionInvoker(val target: Action) : () -> Unit {
    override fun invoke() {
        target.perform()
    }
}
