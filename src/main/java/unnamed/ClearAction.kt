/*
 * Adapts Clearable.clear() to a Function0 that always reports true.
 */
package unnamed

class ClearAction(val owner: Clearable) : Function0<Boolean> {
    override fun invoke(): Boolean {
        owner.clear()
        return true
    }
}
