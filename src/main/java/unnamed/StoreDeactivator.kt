/*
 * Callback that moves the store to Inactive only while its state is active; otherwise it does
 * nothing.
 */
package unnamed

internal class StoreDeactivator(private val store: StateStore) : () -> Unit {
    override fun invoke() {
        if (store.state.isActive())
            store.onStateChanged(ActivationState.Inactive)
    }
}
