package unnamed

/**
 * Gives shared access to the dispatcher the view model uses for driver list changes.
 */
object DispatcherHolder {
    val dispatcher = jt0.d
}
