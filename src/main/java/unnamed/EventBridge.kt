/*
 * Passes send, connect and disconnect straight to the wrapped source. On construction it registers
 * state and property listeners on the source, and each listener hands the change and this bridge
 * to a new task object run through rw3.w in the bridge's scope.
 */
package unnamed

internal class EventBridge(
    val source: ChannelSource
) : EventChannel {
    val scope = fb.a(jt0.b)
    val events = wa1.b(0, 0, null, 7)
    val commands = wa1.b(0, 0, null, 7)

    override fun send(args: String?, arguments: Array<String?>?) {
        source.send(args, arguments)
    }

    override fun connect() {
        source.connect()
    }

    override fun disconnect() {
        source.disconnect()
    }

    init {
        // Any source that is not a ChannelSourceImpl fails here with ClassCastException.
        val sourceImpl = source as ChannelSourceImpl

        val state: (ChannelState) -> Unit = { newState ->
            rw3.w(scope, null, null, StateChangeTask(this@EventBridge, newState, null), 3)
        }
        sourceImpl.stateListeners.add(state)

        val property: (String, String) -> Unit = { key, value ->
            rw3.w(scope, null, null, PropertyChangeTask(this@EventBridge, key, value, null), 3)
        }
        sourceImpl.propertyListeners.add(property)
    }
}
