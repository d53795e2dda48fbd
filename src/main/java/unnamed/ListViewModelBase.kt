/*
 * Keeps a mutable item list and reports each removal or in-place update as an indexed Change event
 * on a shared flow. Subclasses decide how an item is located.
 */
package unnamed

import java.util.ArrayList
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Base class holding a list of items.
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class ListViewModelBase<T> : BaseViewModel() {

    val items = ArrayList<T>()

    val events = MutableSharedFlow<Change>()

    /**
     * Items whose index is negative are skipped. Each removal shifts later items, so every emitted
     * index refers to the list as it was at that moment.
     */
    suspend fun performDeleting(list: List<T>) {
        list.forEach { item ->
            val i = indexOf(items, item)
            if (i >= 0) {
                items.removeAt(i)
                events.emit(Change.ItemRemoved(i))
            }
        }
    }

    suspend fun performUpdating(list: List<T>) {
        list.forEach { item ->
            val i = indexOf(items, item)
            if (i >= 0) {
                // Stores the passed element in place of the matched one, so the subclass's indexOf
                // decides which item is overwritten.
                items[i] = item
                events.emit(Change.ItemChanged(i))
            }
        }
    }

    abstract fun indexOf(items: List<T>, item: T): Int

    /**
     * Sealed class for list change events.
     */
    sealed class Change {

        /**
         * Item has been changed.
         */
        data class ItemChanged(val index: Int) : Change()

        /**
         * Item has been inserted.
         */
        data class ItemInserted(
            val startPositionIndex: Int,
            val newItemsCount: Int
        ) : Change()

        /**
         * Item has been removed.
         */
        data class ItemRemoved(val index: Int) : Change()

        object NoChange : Change()
    }
}
