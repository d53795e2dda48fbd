/*
 * Keeps the list of current taxi orders in CurrentOrdersStorage and keeps it in step with the
 * server. Three coroutines started in init feed it: per-order new-driver-search states, app
 * lifecycle events that reload after a return from background, and socket order messages that are
 * converted with toOrder and then upserted or deleted according to their status. loadFromApi
 * fetches every order, converts each one and replaces the stored list, but only while isVisible is
 * true, which onNetworkStateChanged sets. Each suspend edit method copies the stored list, changes
 * the one order matching the id and writes a new list back to ordersState; if no order has that
 * id, it logs an error and changes nothing. Finished orders are also emitted on the flow from
 * getUpdates.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.bonuses.internal.BonusesServiceImpl
import com.calrarex.domain.current_orders.Car
import com.calrarex.domain.current_orders.ClientInfo
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderRating
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.drivers.Driver
import com.calrarex.domain.main_entities.Distance
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.routes.Route
import com.calrarex.webapi.api_models.OrderApiModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CurrentOrdersRepository(
    socketManager: SocketManager,
    private val settingsService: SettingsService,
    private val routesService: RoutesService,
    private val bonusesService: SettingsDataSource,
    private val orderSoundsPlayer: OrderSoundsPlayer,
    private val priceChangedService: PriceChangedNotificationService,
    private val optionsService: OptionsService,
    private val searchNewDriverService: CheckedStateSource,
    private val ordersStorage: CurrentOrdersStorage
) : OrdersRepository, NetworkCancellableService() {

    /**
     * Created with default arguments, so it has no replay: a collector of getUpdates only sees
     * OrderChanged events emitted after it subscribed.
     */
    private val updatesChannel = MutableSharedFlow<OrdersRepository.Update>()
    /**
     * Set when the app goes to the background and cleared on the next foreground event, so a
     * reload happens only on a return from background.
     */
    private var reloadOnForeground = false

    /**
     * Guards loadFromApi against starting a second fetch loop while one is still retrying.
     */
    private var isLoading = false
    /**
     * Starts false, so the loadFromApi call at the end of init returns at once; the first real
     * load waits for onNetworkStateChanged(true).
     */
    private var isVisible = false

    init {
        scope.launch {
            searchNewDriverService.getCheckedStates().collect { states ->
                states.forEach {
                    val id = it.key
                    // A stored order searches for a new driver only if its checked state is true
                    // and the global setting is enabled; with the setting off, every update writes
                    // false.
                    val newValue = it.value && settingsService.getSearchNewDriverEnabled().value
                    val orders = ordersStorage.getOrders().value.toMutableList()
                    val index = ordersStorage.indexOfOrderId(orders, id)
                    if (index == null) {
                        Logger2.error(
                            "Unable to update new driver searching status in order with id $id. " +
                                    "No order exists. Available: ${orders.map { it.id }}"
                        )
                    } else {
                        // The order is replaced by a copy rather than changed in place, and a new
                        // list is assigned below. StateFlow only emits when the new value differs
                        // from the current one.
                        orders[index] = orders[index].copy(isNewDriverSearching = newValue)
                        Logger2.info(
                            "Updated new driver searching status in order with id $id. New value: $newValue"
                        )
                        ordersStorage.ordersState.value = orders
                    }
                }
            }
        }

        scope.launch {
            AppLifecycle.getEvents().collect {
                when (it) {
                    AppLifecycleEvent.DidEnterForeground -> {
                        if (reloadOnForeground) {
                            loadFromApi()
                        }
                        // Cleared even when no reload ran, so a second foreground event without a
                        // background event in between does nothing.
                        reloadOnForeground = false
                    }
                    AppLifecycleEvent.DidEnterBackground -> {
                        reloadOnForeground = true
                    }
                    else -> Unit
                }
            }
        }

        scope.launch {
            // Each socket message is converted first, so the point check and the deletion by id
            // below use the converted Order, while the branch is chosen from the raw status
            // string.
            socketManager.getOrderFlow().collect {
                val order = it.toOrder()
                when (it.status) {
                    STATUS_END -> {
                        // An end message whose order has no points is dropped here, before
                        // deletion and before any update is emitted.
                        if (order.points.isEmpty()) return@collect

                        ordersStorage.deleteOrder(order.id)
                        updatesChannel.emitInScope(scope, OrdersRepository.Update.OrderChanged(order))

                        // The cast requires the injected SettingsDataSource to be a
                        // BonusesServiceImpl; any other type throws ClassCastException and ends
                        // this collector.
                        val bonuses = bonusesService as BonusesServiceImpl
                        // Compared with true, so a null bonusesAvailable skips the reload just as
                        // false does.
                        if (bonuses.bonusesAvailable == true) {
                            bonuses.load()
                        }
                    }
                    STATUS_CANCEL -> {
                        // Cancelled orders are removed without the points check and without
                        // emitting an update.
                        ordersStorage.deleteOrder(order.id)
                    }
                    else -> {
                        // Orders with no points are never stored, which matches the filter that
                        // loadFromApi applies to full reloads.
                        if (order.points.isEmpty()) return@collect
                        ordersStorage.upsertOrder(order)
                        orderSoundsPlayer.onOrderUpdate(order)
                        priceChangedService.onOrderUpdate(order)
                    }
                }
            }
        }

        loadFromApi()
    }

    override suspend fun onNetworkStateChanged(isVisible: Boolean) {
        this.isVisible = isVisible
        // Every change to visible triggers a full reload; isLoading keeps overlapping calls from
        // starting a second loop.
        if (isVisible) {
            loadFromApi()
        }
    }

    override suspend fun updateAdditionalPrice(id: Int, value: Double) {
        val orders = ordersStorage.getOrders().value.toMutableList()
        val index = ordersStorage.indexOfOrderId(orders, id)
        if (index == null) {
            Logger2.error(
                "Unable to update additional price value in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            orders[index] = orders[index].copy(additionalPrice = value)
            Logger2.info(
                "Updated additional price in order with id $id. New value: $value"
            )
            ordersStorage.ordersState.value = orders
        }
    }

    /**
     * Инициализация модели водителя с ответа сервера.
     * Не забываем проверять id на -1: такой id означает, что водителя нет
     */
    private fun OrderApiModel.toDriver(): Driver? {
        // A missing id is treated the same as -1; both give an order with no driver.
        val driverId = driverId?.takeIf { it != -1 } ?: return null

        return Driver(
            id = driverId,
            name = driverName ?: "",
            phone = driverPhone ?: "",
            location = driverLocation?.toLatLng() ?: LatLng.NONE,
            position = driverPosition?.toLatLng(),
            avatarUrl = driverPhoto,
            rating = driverRating.toIntSafe(),
            lastLocationTime = driverLocationTime?.parseLocalDateTime(DATE_PATTERN_ZONE),
            experienceMonths = driverExperience?.toIntOrNull().toIntSafe(),
            car = Car(carModel ?: "", carColor ?: "", carNumber ?: ""),
            additionalPrice = 0.0
        )
    }

    private fun String.toLatLng(): LatLng? {
        // Any string that does not split into exactly two parts, such as "1,2,3" or one with no
        // comma, gives null.
        val split = split(",") // Например: 33.4235,-121.2134
        if (split.size != 2) return null
        return LatLng(parse(split[0]), parse(split[1]))
    }

    private fun OrderApiModel.toOrder(): Order {
        val addresses = addresses ?: emptyList()
        val points = addresses.map(TaxiFirmHelper::toGeoPoint)
        val driver = toDriver()

        val allOptions = optionsService.getOptions().value
        // Picks the last address flagged as a destination; for flags false, true, true it gives 2,
        // and with no flagged address it falls back to -1 below.
        val destinationIndex = addresses.indices.lastOrNull { addresses[it].isDestination == true }

        return Order(
            id = id,
            status = when (status) {
                STATUS_PRELIMINARY -> OrderStatus.PRELIMINARY
                STATUS_ON_THE_SPOT -> OrderStatus.ON_THE_SPOT
                // The server sends the same search status before and after a driver is assigned;
                // an attached driver turns it into WAITING_FOR_DRIVER.
                STATUS_SEARCHING_CAR -> {
                    if (driver == null) {
                        OrderStatus.SEARCHING_CAR
                    } else {
                        OrderStatus.WAITING_FOR_DRIVER
                    }
                }
                STATUS_ON_THE_WAY -> OrderStatus.ON_THE_WAY
                STATUS_RUNNING -> OrderStatus.RUNNING
                else -> OrderStatus.UNKNOWN
            },
            paymentMethod = if (paymentToken.isNullOrEmpty()) {
                PaymentMethod.Cash.instance
            } else {
                PaymentMethod.Card(
                    type = PaymentMethod.Card.CardType.Other,
                    cardNumber = "",
                    holder = "",
                    isSaved = true
                )
            },
            route = Route(
                intermediatePoints = emptyList(),
                distance = Distance(parse(distance ?: ""), Distance.Unit.Kilometers),
                geometry = emptyList()
            ),
            driver = driver,
            preliminaryAt = createdAt?.parseLocalDateTime("d.M.yy HH:mm"),
            points = points,
            startedAt = startedAt?.parseLocalDateTime(DATE_PATTERN_ZONE),
            finishedAt = finishedAt?.parseLocalDateTime(DATE_PATTERN_ZONE),
            waitTime = null,
            waitDistance = null,
            options = optionNames.orEmpty().mapNotNull { name -> allOptions.firstOrNull { it.name == name } },
            bonuses = parse(cost ?: ""),
            price = Price(
                parse(priceValue ?: ""),
                -1.0,
                when {
                    points.size == 1 -> Price.PriceType.Minimal
                    priceFixed == true -> Price.PriceType.OnlyFixed
                    else -> Price.PriceType.NotFixed
                },
                0.0,
                0.0
            ),
            additionalPrice = parse(bonuses ?: ""),
            stoppages = emptyList(),
            clientInfo = ClientInfo.EMPTY,
            comment = "",
            rawAddresses = emptyList(),
            isHybrid = paidOnline == true,
            rating = OrderRating.EMPTY,
            supportPhone = "",
            isNewDriverSearching = settingsService.getSearchNewDriverEnabled().value &&
                    searchNewDriverService.getCheckedStates().value[id] ?: true,
            driverCandidates = emptyList(),
            paymentToken = paymentToken,
            destinationIndex = destinationIndex ?: -1
        )
    }

    override suspend fun addPoint(id: Int, point: GeoPoint, index: Int) {
        val orders = ordersStorage.getOrders().value.toMutableList()
        val orderIndex = ordersStorage.indexOfOrderId(orders, id)
        if (orderIndex == null) {
            Logger2.error(
                "Unable to modify points in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            val points = orders[orderIndex].points.toMutableList()
            // Inserts after the given index: with points A, B and index 0 the result is A, P, B.
            // An index of -1 inserts at the front, and an index past the last point throws
            // IndexOutOfBoundsException.
            points.add(index + 1, point)
            orders[orderIndex] = orders[orderIndex].copy(points = points)
            Logger2.info(
                "Successfully modified points in order with id $id. " +
                        "New points: ${orders[orderIndex].points}"
            )
            ordersStorage.ordersState.value = orders
        }
    }

    override suspend fun setPoint(id: Int, point: GeoPoint, index: Int) {
        val orders = ordersStorage.getOrders().value.toMutableList()
        val orderIndex = ordersStorage.indexOfOrderId(orders, id)
        if (orderIndex == null) {
            Logger2.error(
                "Unable to modify points in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            val points = orders[orderIndex].points.toMutableList()
            // The index must already exist in the point list, or the assignment throws
            // IndexOutOfBoundsException.
            points[index] = point
            orders[orderIndex] = orders[orderIndex].copy(points = points)
            Logger2.info(
                "Successfully modified points in order with id $id. " +
                        "New points: ${orders[orderIndex].points}"
            )
            ordersStorage.ordersState.value = orders
        }
    }

    override suspend fun removePoint(id: Int, index: Int) {
        val orders = ordersStorage.getOrders().value.toMutableList()
        val orderIndex = ordersStorage.indexOfOrderId(orders, id)
        if (orderIndex == null) {
            Logger2.error(
                "Unable to modify points in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            val points = orders[orderIndex].points.toMutableList()
            // The index must already exist in the point list, or the call throws
            // IndexOutOfBoundsException.
            points.removeAt(index)
            orders[orderIndex] = orders[orderIndex].copy(points = points)
            Logger2.info(
                "Successfully modified points in order with id $id. " +
                        "New points: ${orders[orderIndex].points}"
            )
            ordersStorage.ordersState.value = orders
        }
    }

    override suspend fun resetPoints(order: Order) {
        // Only the id of the argument is used; the points are taken from the stored copy of the
        // order.
        val id = order.id
        val orders = ordersStorage.getOrders().value.toMutableList()
        val index = ordersStorage.indexOfOrderId(orders, id)
        if (index == null) {
            Logger2.error(
                "Unable to modify points in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            val points = orders[index].points.toMutableList()
            // Keeps only the first stored point. A stored order with no points makes first() throw
            // NoSuchElementException.
            val defaultCenter = points.first()
            points.clear()
            points.add(defaultCenter)
            orders[index] = orders[index].copy(points = points)
            Logger2.info(
                "Successfully modified points in order with id $id. " +
                        "New points: ${orders[index].points}"
            )
            ordersStorage.ordersState.value = orders
        }
    }

    override suspend fun updateBonuses(id: Int, bonuses: Double) {
        val orders = ordersStorage.getOrders().value.toMutableList()
        val index = ordersStorage.indexOfOrderId(orders, id)
        if (index == null) {
            Logger2.error(
                "Unable to update bonuses value in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            orders[index] = orders[index].copy(bonuses = bonuses)
            Logger2.info("Updated bonuses in order with id $id. New value: $bonuses")
            ordersStorage.ordersState.value = orders
        }
    }

    override suspend fun removeDriverCandidate(id: Int, driver: Driver) {
        val orders = ordersStorage.getOrders().value.toMutableList()
        val index = ordersStorage.indexOfOrderId(orders, id)
        if (index == null) {
            Logger2.error(
                "Unable to delete driver candidate in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            val newDriverCandidates = orders[index].driverCandidates.toMutableList()
            // Matches by driver id, so every candidate with that id is removed, even if the other
            // fields differ.
            newDriverCandidates.removeAll { it.id == driver.id }
            orders[index] = orders[index].copy(driverCandidates = newDriverCandidates)
            Logger2.info("Successfully deleted driver candidate ${driver.id} in order with id $id")
            ordersStorage.ordersState.value = orders
        }
    }

    override suspend fun saveOrder(order: Order) {
        // No id check or logging here; the storage decides whether this adds a new order or
        // replaces an existing one.
        ordersStorage.upsertOrder(order)
    }

    override suspend fun updateHybridStatus(order: Order) {
        val id = order.id
        val orders = ordersStorage.getOrders().value.toMutableList()
        val index = ordersStorage.indexOfOrderId(orders, id)
        if (index == null) {
            Logger2.error(
                "Unable to update hybrid status in order with id $id. " +
                        "No order exists. Available: ${orders.map { it.id }}"
            )
        } else {
            // Always writes false, whatever isHybrid the passed order carries.
            orders[index] = orders[index].copy(isHybrid = false)
            Logger2.info("Updated hybrid status in order with id $id. New value: false")
            ordersStorage.ordersState.value = orders
        }
    }

    override suspend fun deleteOrder(order: Order) {
        ordersStorage.deleteOrder(order.id)
    }

    override fun getOrdersFlow(): StateFlow<List<Order>> {
        return ordersStorage.getOrders()
    }

    override fun getUpdates(): Flow<OrdersRepository.Update> {
        // Exposes the shared flow as read-only; in this class only socket end messages emit to it.
        return updatesChannel
    }

    /**
     * There is nothing to release; the coroutines started in init run in the inherited scope.
     */
    override fun release() = Unit

    private suspend fun fetchOrders(): Result<List<Order>> {
        // Network errors and conversion errors are caught separately, and both become a failed
        // Result. One model that fails toOrder fails the whole list.
        val models = try {
            OrdersApi.fetchOrderModels()
        } catch (exception: Exception) {
            return Result.failure(exception)
        }

        return try {
            Result.success(models.map { it.toOrder() })
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

    private fun loadFromApi() {
        // Returns without doing anything when a load is already running or the app is not visible.
        if (isLoading || !isVisible) return
        scope.launch {
            isLoading = true
            var firmOrders = fetchOrders().getOrNull()
            // Retries once per second until a fetch succeeds. It gives up and clears isLoading as
            // soon as isVisible turns false, leaving the stored list unchanged.
            while (firmOrders == null) {
                if (!isVisible) {
                    isLoading = false
                    return@launch
                }
                delay(1000)
                firmOrders = fetchOrders().getOrNull()
            }

            // Orders without points are dropped, as the socket handler does.
            val newOrders = firmOrders.filter { it.points.isNotEmpty() }
            val orders = ordersStorage.getOrders().value.toMutableList()
            // The stored list is replaced entirely, so orders missing from the server response
            // disappear, including points added locally.
            orders.clear()
            orders.addAll(newOrders)
            Logger2.info("Successfully replaced old orders with new list: $newOrders")
            ordersStorage.ordersState.value = orders
            // Cleared only after the new list is published, so a loadFromApi call made meanwhile
            // is ignored, not queued.
            isLoading = false
        }
    }

    private companion object {
        /**
         * These are compared with the raw socket and API status strings; any value not listed here
         * maps to UNKNOWN in toOrder.
         */
        const val STATUS_END = "end"
        const val STATUS_CANCEL = "cancel"
        const val STATUS_PRELIMINARY = "preliminary"
        const val STATUS_ON_THE_SPOT = "on_the_spot"
        const val STATUS_SEARCHING_CAR = "search_car"
        const val STATUS_ON_THE_WAY = "on_the_way"
        const val STATUS_RUNNING = "running"
        /**
         * Used to parse the start, finish and driver location times; createdAt uses its own
         * shorter pattern in toOrder.
         */
        const val DATE_PATTERN_ZONE = "yyyy-MM-dd HH:mm:ss"
    }
}
