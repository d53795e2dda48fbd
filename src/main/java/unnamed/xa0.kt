/*
 * Declares an interface of single-letter members over other short-named types, plus a companion
 * holding one sentinel object.
 */
package unnamed

interface xa0 {
    fun A(): Boolean

    fun B(): Int

    fun C(): ob0

    fun D()

    fun E()

    fun F(values: Array<yv3<*>>)

    fun G()

    fun H()

    fun I()

    fun J(): ie<*>

    fun K(value: Any?): Boolean

    fun L(scope: ny3)

    fun M(): a94

    fun N()

    fun <T> O(key: tb0<T>): T

    fun P(value: Any?)

    fun a()

    fun b(): ny3

    fun c(value: Boolean): Boolean

    fun d()

    fun e()

    fun f(key: Int)

    fun g(): Any?

    fun h(value: Float): Boolean

    fun i()

    fun j(value: Int): Boolean

    fun k(value: Long): Boolean

    fun l(): qb0

    fun <T> m(factory: () -> T)

    fun n(effect: () -> Unit)

    fun o(): gh0

    fun p(): Boolean

    fun q()

    fun <V, T> r(value: V, block: (T, V) -> Unit)

    fun s(): Boolean

    fun t()

    fun u(value: Any?)

    fun v(value: Boolean)

    fun w()

    fun x(key: Int): xa0

    fun y(value: Any?)

    fun z()

    companion object {
        // Each anonymous object equals only itself, so Empty differs from null and from any other
        // value, and it prints as "Empty".
        val Empty: Any = object {
            override fun toString(): String = "Empty"
        }
    }
}
