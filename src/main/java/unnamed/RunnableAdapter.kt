package unnamed

internal class RunnableAdapter(private val delegate: SavedStateRegistryWrapper) : CallbackAction {
    override fun run() {
        // delegate.callback is read on every run rather than captured at construction.
        delegate.callback.invoke()
    }
}
