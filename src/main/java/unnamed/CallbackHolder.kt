package unnamed

abstract class CallbackHolder {
    open var callback: (() -> Unit)? = null

    abstract fun bind(scope: DrawTarget)

    /**
     * Does nothing while no callback is set.
     */
    fun invokeCallback() {
        callback?.invoke()
    }
}
