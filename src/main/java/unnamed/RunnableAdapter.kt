package unnamed

internal class RunnableAdapter(private val delegate: SavedStateRegistryWrapper) : Runnable {
    override fun run() {
        // delegate.onDisposed is read on every run rather than captured at construction.
        delegate.onDisposed.invoke()
    }
}
