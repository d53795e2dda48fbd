/*
 * A singleton no-argument function that returns null on every call and never holds any state of
 * its own.
 */
package unnamed

object NullProvider : () -> Any? {
    override fun invoke(): Any? = null
}
