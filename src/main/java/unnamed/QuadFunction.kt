/*
 * Four-argument function type that a lambda can implement through fun interface.
 */
package unnamed

internal fun interface QuadFunction<P1, P2, P3, P4, R> : ValueHolder2<R> {
    operator fun invoke(w: P1, x: P2, y: P3, z: P4): R
}
