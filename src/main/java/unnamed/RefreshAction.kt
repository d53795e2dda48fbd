/*
 * A no-argument callback that refreshes the target and always reports true.
 */
package unnamed

class RefreshAction(val target: Refreshable) : () -> Boolean {
    override fun invoke(): Boolean {
        target.refresh()
        return true
    }
}
