package unnamed

abstract class Snapshot(id: Int, invalid: SnapshotIdBitSet) {

    /**
     * Indicates that this snapshot no longer will be used.
     */
    var disposed = false

    open var state: SnapshotIdBitSet = invalid

    /**
     * The identifier of the snapshot.
     */
    open var id: Int = id

    /**
     * Pinning handle of the lowest invalid id, or -1 when there is none.
     */
    var handle: Int = if (id != 0) {
        // The lowest invalid id is pinned, falling back to this snapshot's own id when the set is
        // empty. Bit k of lowerSet stands for lowerBound + k, and bit k of upperSet for lowerBound
        // + 64 + k. With lowerBound 100 and lowerSet 0b1000, the lowest is 103.
        val ids = state
        var lowest = id
        val belowBound = ids.belowBound
        if (belowBound != null) {
            lowest = belowBound[0]
        } else {
            val lowerSet = ids.lowerSet
            if (lowerSet != 0L) {
                lowest = ids.lowerBound + lowestBitOf(lowerSet)
            } else {
                val upperSet = ids.upperSet
                if (upperSet != 0L) {
                    lowest = ids.lowerBound + 64 + lowestBitOf(upperSet)
                }
            }
        }
        // The value returned by add becomes the handle, later given to releasePinningLocked. Id 0
        // pins nothing and gets -1.
        synchronized(lock) {
            pinningTable.add(lowest)
        }
    } else {
        -1
    }

    fun closeAndReleasePinning() {
        // Both steps run under one lock: the id leaves openSnapshots and then the pin is released.
        synchronized(lock) {
            recordRead()
            onDisposed()
        }
    }

    /**
     * Removes this snapshot from the set of open snapshots.
     */
    open fun recordRead() {
        openSnapshots = openSnapshots.clear(id)
    }

    /**
     * Dispose the snapshot. The snapshot no longer should be read from or written to after it is
     * disposed.
     */
    open fun dispose() {
        // The flag is set before the lock is taken. The pin is then released under the lock.
        disposed = true
        synchronized(lock) {
            releaseHandle()
        }
    }

    /**
     * Set this snapshot as the current snapshot and return the previous snapshot.
     */
    fun makeCurrent(): Snapshot? = (threadSnapshot.get() as Snapshot?)
        .also { threadSnapshot.set(this) }

    // Release the snapshot handle
    fun releaseHandle() {
        // Resetting to -1 turns a second call into a no-op, so the pin is released at most once.
        // Callers must hold the lock.
        handle.takeIf { it >= 0 }?.let { handle ->
            releasePinningLocked(handle)
            this.handle = -1
        }
    }

    /**
     * Restore a previous snapshot as the current snapshot.
     */
    fun restore(previous: Snapshot?) {
        threadSnapshot.set(previous)
    }

    /**
     * The read observer for the snapshot if any.
     */
    abstract val readObserver: ((Any) -> Unit)?

    abstract val readOnly: Boolean

    /**
     * The write observer for the snapshot if any.
     */
    abstract val writeObserver: ((Any) -> Unit)?

    abstract fun nestedOpened(snapshot: Snapshot)

    abstract fun nestedClosed(snapshot: Snapshot)

    abstract fun notifyObjectsInitialized()

    abstract fun recordState(state: SnapshotStateObject)

    /**
     * Called when the snapshot is disposed.
     */
    open fun onDisposed() {
        releaseHandle()
    }

    abstract fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot

    companion object {
        fun takeNonObservableSnapshot(): Snapshot =
            createNonObservableSnapshot(threadSnapshot.get() as Snapshot?, null)

        fun notifyObjectsInitialized() {
            currentSnapshot().notifyObjectsInitialized()
        }

        /**
         * Runs [block] with [readObserver] notified of the reads made in it; without an observer
         * [block] is simply called.
         */
        fun <T> runWithSnapshot(readObserver: ((Any) -> Unit)?, block: () -> T): T {
            if (readObserver == null) {
                return block()
            }
            // If the current snapshot is not writable, a nested snapshot carries the observer.
            // Otherwise a transparent observer wraps the current writable snapshot, or none.
            val current = threadSnapshot.get() as Snapshot?
            val snapshot = if (current != null && current !is WritableSnapshot) {
                if (readObserver == null) {
                    return block()
                }
                current.takeNestedSnapshot(readObserver)
            } else {
                TransparentObserverSnapshot(current as? WritableSnapshot, readObserver, null, true)
            }
            try {
                val previous = snapshot.makeCurrent()
                try {
                    return block()
                } finally {
                    // Restored before dispose, so the thread never keeps a disposed snapshot as
                    // current, even when block throws.
                    snapshot.restore(previous)
                }
            } finally {
                snapshot.dispose()
            }
        }

        fun sendApplyNotifications() {
            // With no modified set, this returns without doing anything. The global snapshot is
            // advanced only when changes exist, and outside the lock.
            val changes = synchronized(lock) {
                (currentGlobalSnapshot.get().modified?.isNotEmpty() ?: return)
            }
            when (changes) {
                true -> advanceGlobalSnapshot()
                else -> Unit
            }
        }

        fun registerApplyObserver(
            observer: (Set<Any>, Snapshot) -> Unit
        ): ObserverRegistration {
            // The global snapshot is advanced before the observer joins the list.
            advanceGlobalSnapshot(emptyLambda)
            return synchronized(lock) {
                applyObservers.add(observer)
            }.let { ObserverHandle(observer) }
        }

        class ObserverHandle(
            private val observer: (Set<Any>, Snapshot) -> Unit,
        ) : ObserverRegistration {
            /**
             * Removes by the lambda that was registered, so the same instance must be kept.
             */
            override fun dispose() {
                synchronized(lock) {
                    applyObservers.remove(observer)
                }
            }
        }

        /**
         * Fails whenever the current snapshot is not a WritableSnapshot.
         */
        fun takeMutableSnapshot(
            readObserver: ((Any) -> Unit)?,
            writeObserver: ((Any) -> Unit)?,
        ): WritableSnapshot = currentSnapshot().let { current ->
            when (current) {
                is WritableSnapshot -> current.takeNestedMutableSnapshot(readObserver, writeObserver)
                else -> null
            }
        } ?: error("Cannot create a mutable snapshot of an read-only snapshot")
    }
}
