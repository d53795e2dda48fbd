package unnamed

/**
 * Follows its host's lifecycle: started, stopped, and each [LifecycleEvent] in between.
 */
interface LifecycleListener {
    fun onStart()
    fun onStop()
    fun onEvent(event: LifecycleEvent)
}
