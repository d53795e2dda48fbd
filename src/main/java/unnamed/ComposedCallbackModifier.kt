/*
 * Builds a composed modifier element inside composer groups and remembers one
 * PositionCallbackElement per callback. A recomposition with the same callback reuses the
 * remembered element instead of building a new one, and the element is returned after both groups
 * close.
 */
package unnamed

class ComposedCallbackModifier(val callback: (LayoutPosition) -> Unit) : (Modifier2, Composer2, Int) -> Any? {
    override fun invoke(modifier: Modifier2, composer: Composer2, changed: Int): Any? {
        beginComposed(changed, modifier, "\$this\$composed", composer, 1176407768)
        composer.startGroup(1157296644)
        val callbackChanged = composer.changed(callback)
        var element = composer.rememberedValue()
        // Remembered element is recreated only when the callback changes
        if (callbackChanged || element === Composer2.Empty) {
            element = PositionCallbackElement(callback)
            composer.updateRememberedValue(element)
        }
        composer.endGroup()
        val result = element as PositionCallbackElement
        composer.endGroup()
        return result
    }
}
