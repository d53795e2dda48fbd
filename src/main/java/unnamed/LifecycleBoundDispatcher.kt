/*
 * Ties a dispatch queue to a lifecycle. It registers an observer, or, if the lifecycle is already
 * destroyed, cancels the execution context and detaches at once. Detaching marks the queue
 * finished and drains it.
 */
package unnamed

import androidx.lifecycle.Lifecycle

class LifecycleBoundDispatcher(val lifecycle: Lifecycle, val minState: Lifecycle.State, val dispatchQueue: DispatchQueue, o: ExecutionContext) {

    val observer = LifecycleJobObserver(this, o)

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            o.cancel(null);
            detach();
        } else lifecycle.addObserver(observer)
    }

    fun detach() {
        lifecycle.removeObserver(observer)
        dispatchQueue.finished = true
        dispatchQueue.drainQueue()
    }
}
