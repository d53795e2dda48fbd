package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The started [LifecycleListener]s: each is attached on start and detached on stop.
 */
object ComponentRegistry {
    private val attached = CopyOnWriteArraySet<LifecycleListener>()

    fun attach(component: LifecycleListener) {
        attached.add(component)
    }

    fun detach(component: LifecycleListener) {
        attached.remove(component)
    }
}
