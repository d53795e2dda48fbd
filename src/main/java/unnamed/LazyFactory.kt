/*
 * Picks a cf2 implementation by lf2 mode: SYNCHRONIZED, PUBLICATION and NONE each get their own
 * wrapper, and lazy always builds the same vu4 wrapper as SYNCHRONIZED.
 */
package unnamed

object LazyFactory {
    @JvmStatic
    fun <T> createLazy(mode: lf2, initializer: gm1<out T>): cf2<T> =
        when (mode) {
            lf2.SYNCHRONIZED -> vu4(initializer)
            lf2.PUBLICATION -> d74(initializer)
            lf2.NONE -> na5(initializer)
            else -> throw NoWhenBranchMatchedException()
        }

    @JvmStatic
    fun <T> lazy(initializer: gm1<out T>): cf2<T> =
        vu4(initializer)
}
