/*
 * Mirrors the service's live list of current orders as a sorted list of per-order state flows,
 * tracks which list position is selected, and runs UI actions against the selected order. The init
 * block collects `currentOrdersService.orders` into `syncOrderItems`. That method reuses each
 * existing flow by order id, adds flows for new orders, drops vanished ones and re-sorts the list.
 * `handleAction` launches one coroutine per action. Most branches resolve `currentOrder` from
 * `selectedPosition`, then call the service on the IO dispatcher. Some branches also set
 * `processingStatus` for the duration of the call.
 */
package unnamed

import unnamed.ChatsManager
import unnamed.emitInScope
import unnamed.Logger2
import com.calrarex.domain.current_orders.CurrentOrdersService
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.drivers.Driver
import unnamed.DriversService
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * `onPositionSelected` is invoked with the new index on `PositionSelected`, and with -1 from
 * `syncOrderItems` once the order list becomes empty.
 */
class CreatedOrdersMainViewModelDelegate(
    private val scope: CoroutineScope,
    private val currentOrdersService: CurrentOrdersService,
    val chatDialogsManager: ChatsManager,
    private val settingsService: SettingsService,
    private val driversService: DriversService,
    private val onPositionSelected: (Int) -> Unit,
) {

    /**
     * Each subclass is handled by exactly one branch of `handleAction`; the object subclasses
     * carry no data and act only on the currently selected order.
     */
    sealed class ViewAction {
        class PositionSelected(val position: Int): ViewAction()
        class CancelOrder(val reason: String, val customComment: String): ViewAction()
        object SearchNewDriver: ViewAction()
        object NotifyDriver: ViewAction()
        class ChangeBonuses(val bonusesDelta: Double): ViewAction()
        class ChangeAddPrice(val addPrice: Double): ViewAction()
        class ShowLocationToDriver(val showLocation: Boolean): ViewAction()
        class SendChatMessage(val message: String): ViewAction()
        object SetTaximeterFromHybrid: ViewAction()
        class AssignDriver(val driver: Driver): ViewAction()
        class RemoveDriver(val driver: Driver): ViewAction()
        class ChangeRoutePoint(val point: GeoPoint, val pointIndex: Int): ViewAction()
        class ResetOrder: ViewAction()
        class ReassignDriver: ViewAction()
    }

    /**
     * Says which long-running action is in flight so the UI can react; NONE means idle.
     */
    enum class ProcessingState {
        CANCELLING_ORDER,
        SEARCHING_NEW_DRIVER,
        ENABLING_TAXIMETER,
        BONUSES_CHANGING,
        ADD_PRICE_CHANGING,
        SETTING_TAXIMETER_FROM_HYBRID,
        NONE
    }

    /**
     * Each entry holds its own flow, so observers of one order keep getting that order's updates
     * even when the surrounding list is rebuilt or re-sorted.
     */
    data class OrderItem(
        val orderId: Int,
        val flow: StateFlow<Order>,
    )

    /**
     * -1 means nothing is selected, and `currentOrder` returns null for it.
     */
    private val selectedPositionState: MutableStateFlow<Int> = MutableStateFlow(-1)
    val selectedPosition: StateFlow<Int> = selectedPositionState.asStateFlow()

    private val ordersState: MutableStateFlow<List<OrderItem>> = MutableStateFlow(emptyList())
    val orders: StateFlow<List<OrderItem>> = ordersState.asStateFlow()

    private val processingState: MutableStateFlow<ProcessingState> = MutableStateFlow(ProcessingState.NONE)
    val processingStatus = processingState.asStateFlow()

    val isTaximeterAvailable = settingsService.taximeterAvailability()
    val isAddPriceAvailable = settingsService.addPriceAvailability()

    /**
     * Indexes into the sorted `orders` list, so the same position can point at a different order
     * after a resync. An index out of range yields null: for example, position 2 with only two
     * items gives `getOrNull(2)` = null.
     */
    val currentOrder: Order? get() {
        val selectedPos = selectedPosition.value
        if (selectedPos == -1) {
            return null
        }
        return orders.value.getOrNull(selectedPos)?.flow?.value
    }

    init {
        // `catch` sits downstream of `onEach`, so an exception from the source or from
        // `syncOrderItems` is printed and the collection then ends.
        currentOrdersService.orders.onEach {
            syncOrderItems(it)
        }.catch {
            it.printStackTrace()
        }.launchIn(scope)
    }

    /**
     * Does not suspend. Each call starts its own coroutine, so actions may overlap, and
     * `processingState` shows whichever action wrote it last.
     */
    fun handleAction(action: ViewAction) {
        scope.launch {
            when (action) {
                is ViewAction.PositionSelected -> {
                    Logger2.debug("Selected new position: ${action.position}")
                    selectedPositionState.value = action.position
                    onPositionSelected(action.position)
                }
                is ViewAction.CancelOrder -> {
                    // When no order is selected the action ends here, before `processingState` is
                    // changed.
                    val order = currentOrder ?: return@launch
                    processingState.value = ProcessingState.CANCELLING_ORDER
                    // The launched coroutine suspends until the service call returns, so NONE is
                    // set only after the cancellation completes.
                    withContext(Dispatchers.IO) {
                        currentOrdersService.cancelOrder(order, action.reason, action.customComment)
                    }
                     processingState.value = ProcessingState.NONE
                }
                is ViewAction.SearchNewDriver -> {
                    val order = currentOrder ?: return@launch
                    processingState.value = ProcessingState.SEARCHING_NEW_DRIVER
                    val result = withContext(Dispatchers.IO) {
                        currentOrdersService.requestNewDriverSearch(order)
                    }
                    Logger2.info("Search new driver result: $result")
                    processingState.value = ProcessingState.NONE
                }
                is ViewAction.NotifyDriver -> {
                    val order = currentOrder ?: return@launch
                    // The inner launch runs on its own; the outer coroutine finishes without
                    // waiting for the notification.
                    scope.launch {
                        (chatDialogsManager as TelsaNixClientChatDialogsManager).notifyDriverPositionChanged(order.id)
                    }
                }
                is ViewAction.ChangeBonuses -> {
                    val order = currentOrder ?: return@launch
                    processingState.value = ProcessingState.BONUSES_CHANGING
                    withContext(Dispatchers.IO) {
                        currentOrdersService.changeUsingBonus(order, action.bonusesDelta)
                    }
                    processingState.value = ProcessingState.NONE
                }
                is ViewAction.ChangeAddPrice -> {
                    val order = currentOrder ?: return@launch
                    processingState.value = ProcessingState.ADD_PRICE_CHANGING
                    withContext(Dispatchers.IO) {
                        currentOrdersService.changeAdditionalPrice(order, action.addPrice)
                    }
                    processingState.value = ProcessingState.NONE
                }
                is ViewAction.ShowLocationToDriver -> {
                    Logger2.info("Show location to driver: ${action.showLocation}")
                    settingsService.isLocationSharingEnabled.emitInScope(
                        scope,
                        action.showLocation
                    )
                }
                is ViewAction.SendChatMessage -> {
                    withContext(Dispatchers.IO) {
                        // `currentOrder` is read on the IO thread; this local shadows the property
                        // for the rest of the block.
                        val currentOrder = currentOrder ?: return@withContext
                        driversService.addDriverAt(currentOrder.id, -1, action.message)
                    }
                }
                is ViewAction.SetTaximeterFromHybrid -> {
                    // The state is set before the selection is checked, so with no order selected
                    // it still switches to SETTING_TAXIMETER_FROM_HYBRID and then back to NONE.
                    processingState.value = ProcessingState.SETTING_TAXIMETER_FROM_HYBRID
                    withContext(Dispatchers.IO) {
                        val currentOrder = currentOrder ?: return@withContext null
                        currentOrdersService.setTaximeterFromHybrid(currentOrder)
                    }
                    processingState.value = ProcessingState.NONE
                }
                is ViewAction.AssignDriver -> {
                    withContext(Dispatchers.IO) {
                        val currentOrder = currentOrder ?: return@withContext
                        currentOrdersService.assignDriver(currentOrder, action.driver)
                    }
                }
                is ViewAction.RemoveDriver -> {
                    withContext(Dispatchers.IO) {
                        val currentOrder = currentOrder ?: return@withContext
                        currentOrdersService.releaseDriver(currentOrder, action.driver)
                    }
                }
                is ViewAction.ChangeRoutePoint -> {
                    // Editing is gated by the current value of the setting; when it is off, the
                    // action returns before any service call or thread switch.
                    if (!settingsService.orderEditingAvailability().value) {
                        return@launch
                    }
                    withContext(Dispatchers.IO) {
                        val currentOrder = currentOrder ?: return@withContext
                        currentOrdersService.updatePoint(currentOrder, action.point, action.pointIndex)
                    }
                }
                is ViewAction.ResetOrder -> {
                    // Same editing gate as route-point changes; with editing allowed, this clears
                    // the selected order's destination points.
                    if (!settingsService.orderEditingAvailability().value) {
                        return@launch
                    }
                    withContext(Dispatchers.IO) {
                        val currentOrder = currentOrder ?: return@withContext
                        currentOrdersService.clearDestinationPoints(currentOrder)
                    }
                }
                is ViewAction.ReassignDriver -> {
                    // Same editing gate; with editing allowed, this releases the selected order.
                    if (!settingsService.orderEditingAvailability().value) {
                        return@launch
                    }
                    withContext(Dispatchers.IO) {
                        val currentOrder = currentOrder ?: return@withContext
                        currentOrdersService.releaseOrder(currentOrder)
                    }
                }
            }
        }
    }

    private suspend fun syncOrderItems(newList: List<Order>) {
        // Keeps only the existing items whose order id is still present, preserving their flow
        // instances. Example: existing [1, 2, 3] and new [2, 3, 4] keep 2 and 3, update them in
        // place, append 4, then sort.
        val newOrders = orders.value.filter { newList.any { order -> order.id == it.flow.value.id } }.toMutableList()
        newList.forEach { orderInList ->
            val index = newOrders.indexOfFirst { it.flow.value.id == orderInList.id }
            if (index == -1) {
                newOrders.add(
                    OrderItem(
                        orderInList.id,
                        MutableStateFlow(orderInList)
                    )
                )
            }
            else {
                (newOrders[index].flow as MutableStateFlow<Order>).emit(orderInList)
            }
        }
        // The list is reordered by `OrderItemComparator`, and `selectedPositionState` is not
        // adjusted to follow the previously selected order.
        ordersState.value = newOrders.sortedWith(OrderItemComparator())

        // Reset the selection once no orders are left
        if (newList.isNotEmpty()) {
            return
        }

        // The selection is cleared only when the incoming list is empty; a stale index into a
        // shorter list is left as is and `currentOrder` resolves it to null.
        selectedPositionState.value = -1
        onPositionSelected(-1)
    }

    private suspend fun enableTaximeterForOrder() {
        // Unlike the `handleAction` branches, which quietly skip when nothing is selected, this
        // throws when there is no selected order.
        val currentOrder = currentOrder ?: throw RuntimeException("Order for enabling taximeter must exist")
        currentOrdersService.setTaximeterFromHybrid(currentOrder)
    }
}
