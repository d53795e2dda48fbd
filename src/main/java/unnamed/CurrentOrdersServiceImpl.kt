/*
 * Manages the client's current orders: it forwards price-change notices and repository removals
 * into one shared event flow, pushes the device location over the socket for orders awaiting
 * pickup, and runs order actions against the server. Most actions follow one pattern: check a
 * local precondition and return a typed error early, call OrderApi, then change the repository
 * only when the server reports success. The order list is not stored here but read from the
 * repository's state flow, so every change to it goes through the repository.
 */
package unnamed

import com.calrarex.coremobile.applifecycle.AppLifecycleOwnerImpl
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.drivers.Driver
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.webapi.api_models.OrderAddressApiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CurrentOrdersServiceImpl(
    private val socketManager: SocketManager,
    private val settingsService: SettingsService,
    private val firmsService: FirmRepository,
    private val accountService: AccountService,
    private val repository: OrdersRepository,
    private val searchNewDriverService: CheckedStateSource,
    priceIncreasedNotificationService: PriceChangedNotificationService,
    private val appModuleInfo: AppModuleInfo
) : BaseService(), CurrentOrdersService {

    /**
     * Shared by every collector; emits suspend until subscribers take them, so the forwarding
     * coroutines in init wait on slow collectors.
     */
    override val events = MutableSharedFlow<CurrentOrdersService.Event>()
    override val orders: StateFlow<List<Order>>
        get() = repository.orders
    private val isOrderCreating = MutableStateFlow(false)

    /**
     * Both a new location and a change of the sharing setting call sendLocationToOrders, so the
     * server hears when sharing is switched off as well as when the position moves.
     */
    init {
        // Пересылаем событие обновления цены из сервиса уведомлений
        priceIncreasedNotificationService.getOrderChannel
            .onEach { events.emit(CurrentOrdersService.Event.OrderUpdated(it)) }
            .launchIn(scope)

        // Слушаем изменения координат и настройки передачи местоположения
        AndroidLocationService.locationState
            .onEach { sendLocationToOrders() }
            .launchIn(scope)

        settingsService.isLocationSharingEnabled
            .onEach { sendLocationToOrders() }
            .launchIn(scope)

        // Пересылаем события репозитория
        repository.events()
            .onEach { event ->
                when (event) {
                    is OrdersRepository.Event.Removed -> {
                        // Only Removed is forwarded; every other repository event is ignored here.
                        events.emit(CurrentOrdersService.Event.OrderRemoved(event.order))
                    }
                    else -> {}
                }
            }
            .launchIn(scope)
    }

    /**
     * Sends one socket message per order whose status is ON_THE_WAY or ON_THE_SPOT; with no such
     * orders nothing is sent.
     */
    private fun sendLocationToOrders() {
        // В фоне координаты не отправляем
        if (AppLifecycleOwnerImpl.getStateFlow().value <= AppLifecycleEvent.WillEnterBackground)
            return

        // Не отсылаем данные, если заказ не ждет водителя
        val waiting = orders.value.filter { it.status == OrderStatus.ON_THE_WAY || it.status == OrderStatus.ON_THE_SPOT }.map { it.id }

        // Отсылаем координаты на сервер
        val myLoc = if (settingsService.isLocationSharingEnabled.value)
            AndroidLocationService.locationState.value else null
        // Example: order 7 on the way with sharing enabled sends ["7", latitude, longitude]; with
        // sharing disabled or no known location it sends just ["7"].
        for (orderId in waiting) {
            val socketManagerImpl = socketManager as SocketManagerImpl
            if (myLoc != null) {
                val params = arrayOf(orderId.toString(), myLoc.latitude.toString(), myLoc.longitude.toString())
                socketManagerImpl.socketClient.emit("set_my_location", params)
            } else {
                socketManagerImpl.socketClient.emit("set_my_location", arrayOf(orderId.toString()))
            }
        }
    }

    override suspend fun validateOrder(order: Order): Result<Boolean> {
        return try {
            // Точка не задана, поэтому преобразование адреса всегда завершается ошибкой
            val point: GeoPoint? = null
            point!!.transformToAddressAPI()
            Result(true)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    /**
     * Returns a Result carrying true on success or a typed error; the order limit is checked
     * against the repository list before any request. Example: maxOrdersCount 3 with 3 current
     * orders returns LimitReached without calling the server.
     */
    internal suspend fun createOrder(order: Order, comment: String): Result<Boolean> {
        if (orders.value.size >= settingsService.maxOrdersCount.value) {
            return CurrentOrdersService.Error.LimitReached.asSuccess()
        }
        // The flag is raised only for the duration of the request; requestOrderCreation catches
        // its own exceptions, so the reset below is reached whenever the request returns.
        isOrderCreating.value = true
        val result = requestOrderCreation(order, comment)
        isOrderCreating.value = false
        val value = result.getOrNull()
        // A server answer of false becomes RequestRejected; a thrown failure is passed on as its
        // error.
        if (value != null && !value.orFalse()) {
            return CommonError.RequestRejected.asSuccess()
        }
        val error = result.errorOrNull()
        if (error != null) {
            return error.asSuccess()
        }
        return Result(true)
    }

    private suspend fun requestOrderCreation(order: Order, comment: String): Result<Boolean> {
        try {
            val params = buildCreateOrderParams(order, comment)
            val result  = OrderApi.createOrder(params)
            // No id from the server is treated as a plain rejection, and nothing is saved.
            val id = result.id ?: return Result(false)
            // A new order with a driver already assigned starts as PRELIMINARY; otherwise it
            // starts as SEARCHING_CAR.
            val orderWithState = order.copy(
                id = id,
                status =
                    if (OrderHelper.isDriverAssigned(order)) OrderStatus.PRELIMINARY
                    else OrderStatus.SEARCHING_CAR
            )
            // Сохраняем заказ в репозитории
            repository.saveOrder(orderWithState)
            return Result(true)
        } catch (e: Exception) {
            return e.asFailure()
        }
    }

    /**
     * Fills gaps with fallbacks: no signed-in customer gives an empty user, an empty selected
     * language gives the default language code, and no firm gives firm id -1.
     */
    private fun buildCreateOrderParams(order: Order, comment: String): String {
        val user = accountService.currentAccount.value?.customer
        val cUi = ResourcesContainer.selectedLanguage.value.code
        val ui = cUi.ifEmpty { ResourcesContainer.defaultLanguageCode }
        val firm = firmsService.firm
        val firmId = firm?.id ?: -1
        val urlForClientApi = (settingsService as SettingsServiceImpl).phoneApiHost
        return order.transformToApiOrder(
            false,
            user ?: "",
            ui,
            firmId,
            urlForClientApi,
            AndroidLocationService.locationState.value,
            comment,
            appModuleInfo
        )
    }

    override suspend fun assignDriver(order: Order, driver: Driver) {
        repository.assignDriver(order.id, driver)
    }

    override suspend fun releaseDriver(order: Order, driver: Driver) {
        repository.releaseDriverStub()
    }

    override suspend fun releaseOrder(order: Order): Result<Boolean> {
        return try {
            repository.markReleased(order.id, 0)
            Result(true)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    override suspend fun updatePoint(order: Order, point: GeoPoint, index: Int): Result<Boolean> {
        return try {
            val params = point.transformToAddressAPI()
            repository.updatePointAt(order.id, point, index)
            Result(true)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    override suspend fun cancelOrder(order: Order, reason1: String, reason2: String): Result<Boolean> {
        return try {
            // The two reasons are joined with " | " only when both are non-empty. Example: "Late"
            // and "Rude" give "Late | Rude"; "" and "Rude" give "Rude".
            val reason = "$reason1${if (reason1.isNotEmpty() && reason2.isNotEmpty()) " | " else ""}$reason2"
            val success = OrderApi.cancelOrder(order.id, reason)
            // Удаляем заказ из репозитория только при успешной отмене
            if (success) repository.cancelOrder(order)
            // Cancelled is emitted only when the server reported success.
            if (success) events.emit(CurrentOrdersService.Event.Cancelled)
            Result(success)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    override suspend fun requestNewDriverSearch(order: Order): Result<Boolean> {
        // && binds tighter than ||, so ON_THE_WAY always qualifies while PRELIMINARY qualifies
        // only if OrderHelper allows a new driver; any other status returns NotOnTheWay.
        val canRequest = (
                order.status == OrderStatus.ON_THE_WAY
                        || order.status == OrderStatus.PRELIMINARY && OrderHelper.canRequestNewDriver(order)
                )
        if (!canRequest) return CurrentOrdersService.Error.NotOnTheWay.asSuccess()
        return searchNewDriverService.requestSearch(order.id)
    }

    override suspend fun clearDestinationPoints(order: Order): Result<Boolean> {
        // Orders with fewer than two destinations are rejected locally with TooFewPoints before
        // any server call.
        if (order.destinations.size < 2)
            return CurrentOrdersService.Error.TooFewPoints.asSuccess()
        return try {
            val success = OrderApi.clearDestinations(order.id)
            // The repository is cleared only when the server confirms.
            if (success) repository.clearDestinations(order)
            Result(success)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    override suspend fun setTaximeterFromHybrid(order: Order): Result<Boolean> {
        // A disabled taximeter is reported with the same TooFewPoints error as a short route.
        if (order.destinations.size < 2 || !order.taximeterEnabled)
            return CurrentOrdersService.Error.TooFewPoints.asSuccess()
        return try {
            val success = OrderApi.setTaximeter(order.id)
            if (success) repository.setTaximeter(order)
            Result(success)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    override suspend fun changeAdditionalPrice(order: Order, price: Double): Result<Boolean> {
        // When price change is disabled in settings, NotAllowed is returned and the server is not
        // contacted.
        if (!settingsService.priceChangeSettings.value.isEnabled) return CurrentOrdersService.Error.NotAllowed.asSuccess()
        return try {
            val success = OrderApi.changeAdditionalPrice(order.id, price)
            if (success) repository.changeAdditionalPrice(order.id, price)
            Result(success)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    override suspend fun changeUsingBonus(order: Order, bonus: Double): Result<Boolean> {
        // The bonus flag is read from the current settings value, so a change takes effect on the
        // next call.
        if (!settingsService.bonusEnabledState.value) {
            return CurrentOrdersService.Error.NotAllowedByBonus.asSuccess()
        }
        return try {
            val success = OrderApi.changeUsingBonus(order.id, bonus)
            if (success) {
                repository.changeUsingBonus(order.id, bonus)
            }
            Result(success)
        } catch (e: Exception) {
            e.asFailure()
        }
    }

    /**
     * Maps a point to the API address model; the point id is sent only for Address points, and
     * each name field is filled only when the point is of the matching subtype. Longitude is
     * passed before latitude in the argument order.
     */
    fun GeoPoint.transformToAddressAPI() = OrderAddressApiModel(
        if (kind == GeoPoint.GeoPointKind.Address) {
            id
        } else {
            null
        },
        getAddressExtra(),
        getOrganizationId(),
        getAllTypeId(),
        getPointName(),
        getGeoTitle(),
        getPointLabel(),
        (this as? GeoPoint.GeoOrganization)?.name,
        (this as? GeoPoint.GeoAll)?.name,
        this.longitude,
        this.latitude,
    )
}
