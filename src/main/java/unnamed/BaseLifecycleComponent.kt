/*
 * Registers itself with ComponentRegistry on start and detaches on stop, while forwarder hands
 * each LifecycleEvent to onEvent.
 */
package unnamed

internal abstract class BaseLifecycleComponent : LifecycleListener {
    override fun onStart() {
        ComponentRegistry.attach(this)
    }

    override fun onStop() {
        ComponentRegistry.detach(this)
    }

    abstract suspend fun runSuspend()

    val forwarder: (LifecycleEvent) -> Unit = { evt ->
        onEvent(evt)
    }
}
