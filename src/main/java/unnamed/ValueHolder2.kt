/*
 * Declares an empty interface with one type parameter, R.
 */
package unnamed

public abstract interface ValueHolder2<R : Any?> {
}
