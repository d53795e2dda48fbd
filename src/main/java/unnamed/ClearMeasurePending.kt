package unnamed

internal object ClearMeasurePending : (ModifierChain) -> Unit {
    override fun invoke(layoutNode: ModifierChain) {
        // Detached nodes are skipped. The flag is passed as false.
        if (layoutNode.isAttached()) layoutNode.markMeasurePending(false)
    }
}
