package unnamed

/**
 * Passes each pending item of every observation to its callback, then clears the pending items.
 */
class ObserverNotifier(private val owner: ObserverHost) : Function0<Unit> {
    override fun invoke() {
        // Runs under the observations lock, and each list is cleared only after all its items were
        // delivered.
        synchronized(owner.observations) {
            owner.observations.forEach { item ->
                item.items.forEach {
                    item.onChanged(it)
                }
                item.items.clear()
            }
        }
    }
}
