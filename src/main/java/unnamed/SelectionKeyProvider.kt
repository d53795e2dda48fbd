/*
 * Keeps selection fields, and turns a key into an Int by casting it to nu0 and passing its a field
 * to owner.X.
 */
package unnamed

internal class SelectionKeyProvider(val owner: br0) : zo4() {
    var tracker: kd2? = null
    var timeout = tw3.b(0, 0, 15)
    val items = ArrayList<Any>()
    var active = true
    val selectedKeys = LinkedHashSet<Any>()

    /**
     * A key that is not an nu0, null included, makes the cast throw.
     */
    override fun b(key: Any?): Int {
        return owner.X((key as nu0).a)
    }
}
