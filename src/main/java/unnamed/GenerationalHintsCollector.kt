/*
 * Holds the page state lock while it checks whether loading for one loadKind is complete. If it
 * is, it emits nothing. Otherwise it marks the kind incomplete unless it failed, then streams that
 * kind's hints tagged with the generation.
 */
package unnamed

class GenerationalHintsCollector(
    val snapshot: PageSnapshot,
    val loadKind: LoadKind
) {
    suspend fun invoke(
        collector: StreamCollector<GenerationHint>,
        generation: Int
    ) {
        val holder = snapshot.stateHolder
        val lock = holder.lock
        lock.lock(null)
        val stream: DataStream<GenerationHint> = run {
            try {
                val state = holder.state
                if (state.loadStates.get(loadKind) == LoadStatus.Idle.Complete) {
                    return@run ArrayFlow(emptyArray<GenerationHint>())
                }
                if (state.loadStates.get(loadKind) !is LoadStatus.Failed) {
                    state.loadStates.set(loadKind, LoadStatus.Idle.Incomplete)
                }
            } finally {
                lock.unlock(null)
            }
            // Built after the lock is released. Generation 0 keeps all hints, and any other
            // generation skips the first one.
            GenerationHintFlow(
                StreamOps.skip(snapshot.hintHandler.hintsFor(loadKind), if (generation == 0) 0 else 1),
                generation
            )
        }
        // A failing collector cannot receive values.
        if (collector is FailingCollector) {
            throw NullPointerException()
        }
        stream.collect(collector)
    }
}
