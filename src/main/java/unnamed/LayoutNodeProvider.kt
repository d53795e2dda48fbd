/*
 * Contract that exposes a vc4 node and binds a T value onto an i21 target.
 */
package unnamed

interface LayoutNodeProvider<T> {
    fun getLayoutNode(): vc4
    fun bind(target: i21, value: T)
}
