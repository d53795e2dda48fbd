package unnamed

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy

/**
 * A generic [RecyclerView.Adapter] for paged data.
 *
 * @property differ the [AsyncPagingDiffer] that diffs the pages on the worker dispatcher.
 * @property loadStates the load state flow of the [differ].
 * @property strategyApplied `true` once [StateRestorationPolicy.ALLOW] has been applied by this adapter.
 * @property itemsFlow the items flow of the [differ].
 */
abstract class PagingAdapter<T : Any, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Holds the API to perform the diffing in background.
     */
    private val differ =
        AsyncPagingDiffer<T>(
            AdapterListUpdateCallback(this),
            MainDispatcherHolder.main,
            CoroutineDispatchers.worker
        )

    /**
     * Set once the adapter has switched from [StateRestorationPolicy.PREVENT] to [StateRestorationPolicy.ALLOW].
     */
    private var strategyApplied: Boolean = false

    /**
     * Registers a listener for the load states of the [differ]. The listener is called right away
     * when a current state is already known.
     *
     * @param listener the listener to be added.
     */
    fun addLoadStateListener(listener: (PagingLoadStates) -> Unit) {
        // The listener is added before the current state is read, so a state published after this
        // call is not missed.
        val loadHolder = differ.pagingState.loadHolder
        loadHolder.listeners.add(listener)
        val current = loadHolder.currentState()
        if (current != null) {
            listener(current)
        }
    }

    /**
     * The load state flow of the [differ].
     */
    val loadStates = differ.loadStateFlow

    /**
     * The items flow of the [differ].
     */
    val itemsFlow = differ.itemsFlow

    /**
     * Runs after differ and the properties above are created, since addLoadStateListener reads
     * differ.
     */
    init {
        // Prevent the [StateRestorationPolicy] from restoring the state until the adapter gets data
        super.setStateRestorationPolicy(StateRestorationPolicy.PREVENT)
        // Observe adapter changes to allow state restoration
        val adapter = this
        // Any kind of data change, full or ranged, switches the policy to ALLOW once.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                /**
                 * Allow the [StateRestorationPolicy] to restore the state once the adapter changes.
                 */
                enableStateRestoration(adapter)

            }

            override fun onItemRangeChanged(position: Int, itemCount: Int) {
                enableStateRestoration(adapter)
            }

            override fun onItemRangeChanged(position: Int, itemCount: Int, payload: Any?) {
                enableStateRestoration(adapter)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                enableStateRestoration(adapter)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                enableStateRestoration(adapter)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                enableStateRestoration(adapter)
            }

        })
        // A load state also allows restoration, even one that brings no items; if a state is
        // already known, this fires during construction.
        addLoadStateListener { enableStateRestoration(adapter) }
    }

    /**
     * Sets the policy through the base adapter implementation.
     */
    private fun applyStateRestorationPolicy(policy: StateRestorationPolicy) {
        // Calls the base setter directly, so an override of setStateRestorationPolicy in a
        // subclass is not involved here.
        super.setStateRestorationPolicy(policy)
    }

    companion object {
        /**
         * Enables the [StateRestorationPolicy] for the [adapter] if the current [StateRestorationPolicy] is
         * [StateRestorationPolicy.PREVENT] and the [strategyApplied] is `false`.
         *
         * @param adapter the [PagingAdapter] to enable the [StateRestorationPolicy].
         */
        private fun enableStateRestoration(adapter: PagingAdapter<*, *>) {
            // The flag makes this a single switch: if a caller later sets PREVENT again, changes
            // do not undo it.
            if (adapter.stateRestorationPolicy == StateRestorationPolicy.PREVENT &&
                !adapter.strategyApplied
            ) {
                adapter.strategyApplied = true
                adapter.applyStateRestorationPolicy(StateRestorationPolicy.ALLOW)
            }
        }

    }

    /**
     * Returns an [ItemsSnapshot] of all the items in the adapter.
     *
     * @return an [ItemsSnapshot] of all the items in the adapter.
     */
    fun snapshot(): ItemsSnapshot<T> {
        // Placeholders are kept as counts, not items. Example: 2 leading, pages of 3 and 4 items,
        // 1 trailing gives 7 items with counts 2 and 1.
        val snapshotList = differ.pagingState.snapshotList
        val items = ArrayList<T>()
        for (page in snapshotList.pages) {
            items.addAll(page.items)
        }
        return ItemsSnapshot(snapshotList.leadingCount, snapshotList.trailingCount, items)
    }

    /**
     * Returns the total number of items in the adapter.
     */
    final override fun getItemCount(): Int = differ.pagingState.snapshotList.size

    /**
     * Every position reports NO_ID, and the override is final, so subclasses cannot supply stable
     * ids.
     */
    final override fun getItemId(position: Int): Long = RecyclerView.NO_ID

}
