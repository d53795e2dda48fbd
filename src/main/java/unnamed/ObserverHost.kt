package unnamed

/**
 * Holds observations whose pending items [ObserverNotifier] delivers; the list is also the lock.
 */
interface ObserverHost {
    val observations: MutableList<PendingObservation>
}
