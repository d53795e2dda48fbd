/*
 * Keeps the current order list in a state flow, loading it from a JSON snapshot in preferences
 * when the instance is created and writing the list back each time the flow emits. Upsert and
 * delete copy the current list, change the copy and assign it back, and that assignment is what
 * triggers the save.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class CurrentOrdersStorage : BaseService() {
    private val snapshotStore = Json(builderAction = JsonSerializerConfig)

    /**
     * A missing key and a snapshot that fails to decode both start the flow with an empty list;
     * decoding errors are logged, not thrown.
     */
    val ordersState = MutableStateFlow<List<Order>>(
        try {
            val snapshot = AppPreferences.storage.getString(
                "CurrentOrdersSourceImpl::currentOrdersSnapshot"
            )
            if (snapshot == null) {
                emptyList()
            } else {
                snapshotStore.decodeFromString<List<Order>>(snapshot)
            }
        } catch (exc: Exception) {
            ErrorLogger.log("Invalid current orders snapshot. Exception: ", exc)
            emptyList<Order>()
        }
    ).also {
        // The collector also receives the initial value, so the loaded snapshot is written
        // straight back; a failed save is logged and collection carries on.
        it.onEach { orders ->
            try {
                AppPreferences.storage.putString(
                    "CurrentOrdersSourceImpl::currentOrdersSnapshot",
                    snapshotStore.encodeToString<List<Order>>(orders)
                )
            } catch (exc: Exception) {
                ErrorLogger.log(
                    "Unable to save current orders snapshot. Exception: ",
                    exc
                )
            }
            Logger2.log("Updated actual orders and saved on disk")
        }.launchIn(scope)
    }

    fun getOrders() = ordersState.asStateFlow()

    /**
     * Returns the first matching index or null, so with ids [5, 7] order 7 gives 1 and order 9
     * gives null; with duplicate ids only the first match is affected.
     */
    fun indexOfOrderId(
        orders: List<Order>,
        orderId: Int
    ) = orders.indexOfFirst { it.id == orderId }.takeIf { it != -1 }

    suspend fun deleteOrder(orderId: Int) {
        val workList = getOrders().value.toMutableList()
        val index = indexOfOrderId(
            orders = workList,
            orderId = orderId
        )

        if (index == null) {
            Logger2.error(
                "Unable to delete order with id $orderId. " +
                        "No order exists. " +
                        "Available: ${workList.map { it.id }}"
            )
            return
        }

        workList.removeAt(index)
        Logger2.log(
            "Successfully deleted order with id $orderId"
        )
        ordersState.value = workList
    }

    suspend fun upsertOrder(order: Order) {
        val workList = getOrders().value.toMutableList()
        val index = indexOfOrderId(
            orders = workList,
            orderId = order.id
        )

        if (index == null) {
            workList.add(order)
            Logger2.log(
                "No order with id ${order.id} exists. " +
                        "So it has been inserted at index ${workList.lastIndex}"
            )
        } else {
            workList[index] = order
            Logger2.log(
                "Order with id ${order.id} " +
                        "has been updated at index $index"
            )
        }

        // A state flow drops a value equal to its current one, so upserting an identical order
        // neither emits nor saves again.
        ordersState.value = workList
    }
}
