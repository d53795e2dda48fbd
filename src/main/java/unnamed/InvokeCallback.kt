/*
 * Adapts an ActionCallback into a no-argument Kotlin function that forwards each call to onAction.
 */
package unnamed

public class InvokeCallback(private val callback: ActionCallback) : () -> Unit {
    override fun invoke() {
        callback.onAction()
    }
}
