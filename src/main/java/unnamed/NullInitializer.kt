/*
 * Function object that always returns null, used by LazyDefaults as its default.
 */
package unnamed

object NullInitializer : () -> ((LayoutEntry) -> Unit)? {
    override fun invoke(): ((LayoutEntry) -> Unit)? = null
}
