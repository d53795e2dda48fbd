package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MapCollector(private val collector: FlowCollector<Map<Int, Int>>) : FlowCollector<List<DialogInfo>> {
    override suspend fun emit(value: List<DialogInfo>) {
        // When ids repeat, associate keeps the value of the later entry.
        collector.emit(
            value.associate { it.id.toInt() to it.unreadCount }
        )
    }

}
