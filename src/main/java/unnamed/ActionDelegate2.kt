/*
 * Function object that runs the wrapped no-argument action when invoked.
 */
package unnamed

class ActionDelegate2(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
