/*
 * Layout modifier node that ties its modifier's screen component to this node's layout wrapper.
 * The component's focus flag is on while the node is attached and off once it is detached.
 * hasAncestorFlag walks the chain of child nodes.
 */
package unnamed

class ModifierFocusNode(
    layoutNodeWrapper: se2,
    modifier: ScreenComponentProvider
) : LayoutModifierNode<ModifierFocusNode, ScreenComponentProvider>(layoutNodeWrapper, modifier) {
    
    override fun markAttached() {
        attached = true
        // The wrapper is assigned before focus is enabled, so the component already has its
        // wrapper when focusEnabled becomes true.
        modifier.getScreenComponent().layoutNodeWrapper = layoutNodeWrapper
        modifier.getScreenComponent().focusEnabled = true
    }
    
    override fun markDetached() {
        attached = false
        modifier.getScreenComponent().focusEnabled = false
    }
    
    /**
     * Returns true when this node's screen component is an xp3.b and otherwise asks child. It
     * returns false when the chain ends without a match.
     */
    fun hasAncestorFlag(): Boolean {
        val is_ = modifier.getScreenComponent() is xp3.b
        return if (is_) true
        else child?.hasAncestorFlag() ?: false
    }
}
