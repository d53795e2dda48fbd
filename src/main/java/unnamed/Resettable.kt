package unnamed

interface Resettable : Modifier2.ModifierElement {
    /**
     * Resets this modifier element's state.
     */
    fun reset()
}
