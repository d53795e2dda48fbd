/*
 * Wraps a no-argument lambda as a Function0 that runs it when invoked.
 */
package unnamed

class DelegatingAction(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
