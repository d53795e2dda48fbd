package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * The number of unread chat messages of each order, by order id (a dialog's id is its order's id),
 * each time the dialogs change.
 */
class UnreadMessagesCountFlow(dialogs: Flow<List<DialogInfo>>) : Flow<Map<Int, Int>> {
    private val counts = dialogs.map { list ->
        list.mapNotNull { dialog -> dialog.id.toIntOrNull()?.let { it to dialog.unreadCount } }.toMap()
    }

    override suspend fun collect(collector: FlowCollector<Map<Int, Int>>) = counts.collect(collector)
}
