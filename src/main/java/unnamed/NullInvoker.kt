/*
 * No-argument function that throws NullPointerException whenever it is invoked.
 */
package unnamed

class NullInvoker<Key, Value> : Function0<Nothing> {
    override fun invoke(): Nothing {
        throw NullPointerException()
    }

}
