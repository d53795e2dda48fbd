/*
 * Supplies ArrayList-backed builder hooks: f makes an empty list, g gives its size, n inserts at
 * an index, and m returns the builder itself cast to a list. a returns listStrategy, built once
 * from element.a(), and l throws NullPointerException on every call.
 */
package unnamed

import java.util.ArrayList

class ArrayListStrategy<E>(element: q92) :
    z60(element) {
    @JvmField
    val listStrategy: ve = ve(element.a())

    override fun a(): vc4 {
        return listStrategy
    }

    override fun f(): Any {
        return ArrayList<E>()
    }

    override fun m(
        builder: Any?
    ): Any? {
        return builder as ArrayList<*>
    }

    override fun g(
        builder: Any?
    ): Int {
        return (builder as ArrayList<*>).size
    }

    @Suppress("UNCHECKED_CAST")
    override fun n(
        builder: Any?,
        index: Int,
        value: Any?
    ) {
        (builder as ArrayList<Any?>).add(index, value)
    }

    override fun l(
        collection: Any?
    ): Any {
        throw NullPointerException()
    }
}
