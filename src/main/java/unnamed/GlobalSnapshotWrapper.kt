/*
 * Presents a snapshot view that forwards id, state, validity, advance and applyTo to the parent
 * snapshot. When no parent was given, it forwards them to whichever global snapshot is current at
 * each call.
 */
package unnamed

class GlobalSnapshotWrapper(
    private val parentSnapshot: Snapshot?,
    specifiedObserver: ((Any) -> Unit)?
) : Snapshot(0, SnapshotIdSet.EMPTY) {
    private val readOnly = false

    /**
     * Computed once at construction, so a later change of global snapshot does not alter the
     * merged write observer.
     */
    override val writeObserver = mergedWriteObserver(
        specifiedObserver,
        parentSnapshot?.writeObserver ?: currentGlobalSnapshot.get().writeObserver,
        readOnly
    )

    private fun parentOrGlobal() = parentSnapshot ?: currentGlobalSnapshot.get()

    override val id get() = parentOrGlobal().id

    override val state get() = parentOrGlobal().state

    override val readObserver: ((Any) -> Unit)? get() = null

    override val isValid get() = parentOrGlobal().isValid

    override fun attachTo(snapshot: Snapshot): Unit = Unsupported.fail()

    override fun detachFrom(snapshot: Snapshot): Unit = Unsupported.fail()

    override fun advance() = parentOrGlobal().advance()

    override fun applyTo(state: TrackedState) = parentOrGlobal().applyTo(state)

    override fun dispose() {
        disposed = true
    }

    override fun withReadObserver(readObserver: ((Any) -> Unit)?): Snapshot {
        val mergedObserver = mergedWriteObserver(readObserver, writeObserver, true)
        // readOnly is always false, so this returns the parent's observer-free snapshot wrapped
        // with the given read observer.
        return if (!readOnly) wrapWithObserver(
            parentOrGlobal().withReadObserver(null),
            readObserver
        ) else parentOrGlobal().withReadObserver(mergedObserver)
    }
}
