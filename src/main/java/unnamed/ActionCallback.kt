package unnamed

/**
 * A callback run when its action is triggered.
 */
fun interface ActionCallback {
    fun onAction()
}
