/*
 * Key input modifier that links to the nearest enclosing handler through modifier locals. Preview
 * events run on this handler first and bubble outward until one returns true. Regular key events
 * go through the parent chain first, so the outermost handler gets them before inner ones.
 * Attaching reads the node and the parent, and global positioning records the layout node.
 */
package unnamed

import android.view.KeyEvent

class KeyEventHandler(
    val onPreviewKeyEvent: ((ComposeKeyEvent) -> Boolean)?,
    val onKeyEvent: ((ComposeKeyEvent) -> Boolean)?
) :
    ModifierLocalConsumer,
    ModifierLocalProvider<KeyEventHandler>,
    GloballyPositionedModifier {

    // Keeps this handler registered in the handler list of the current node.
    private var modifierNode: ModifierNode? = null
        set(value) {
            // Unregisters from the old node before switching, so the handler is never listed on
            // two nodes.
            field?.modifierList?.remove(this)
            field = value
            field?.modifierList?.add(this)
        }

    var parent: KeyEventHandler? = null
        private set

    var layoutNode: ModifierChain? = null
        private set

    fun dispatchPreviewKeyEvent(keyEvent: KeyEvent): Boolean {
        val localResult = onPreviewKeyEvent?.invoke(ComposeKeyEvent(keyEvent)) == true
        return localResult || parent?.dispatchPreviewKeyEvent(keyEvent) ?: false
    }

    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        val parentResult = parent?.dispatchKeyEvent(keyEvent) == true
        return parentResult || onKeyEvent?.invoke(ComposeKeyEvent(keyEvent)) ?: false
    }

    override fun onModifierLocalAttach(scope: ModifierLocalReadScope) {
        modifierNode = scope.getModifierLocal(ModifierLocalModifierNode)
        parent = scope.getModifierLocal(ModifierLocalKeyInput)
    }

    /**
     * Provides itself under the key-input local, which lets nested handlers find it as their
     * parent.
     */
    override val key: ModifierLocalKey<KeyEventHandler> get() = ModifierLocalKeyInput
    override val value: KeyEventHandler get() = this

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Requires LayoutNodeCoordinates; any other implementation makes this cast throw.
        layoutNode = (coordinates as LayoutNodeCoordinates).layoutNode
    }
}
