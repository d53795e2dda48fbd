/*
 * A single-method interface, usable as a lambda, that receives one float.
 */
package unnamed

fun interface FloatCallback {
    fun accept(value: Float)
}
