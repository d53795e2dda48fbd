/*
 * Links a modifier to its layout node wrapper, chains to further nodes through child, and tracks
 * attachment through overridable mark methods.
 */
package unnamed

internal open class LayoutModifierNode<T : LayoutModifierNode<T, M>, M : Modifier2>(
    val layoutNodeWrapper: LayoutNodeWrapper,
    val modifier: M
) {
    var child: T? = null

    var attached: Boolean = false

    internal open fun markAttached() {
        attached = true
    }

    internal open fun markDetached() {
        attached = false
    }
}
