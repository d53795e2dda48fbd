package com.calrarex.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.CurrentOrdersService
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.drivers.Driver
import com.calrarex.domain.main_entities.Distance
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.domain.options.Option
import com.calrarex.domain.routes.Route
import com.calrarex.domain.settings.Settings
import com.calrarex.webapi.api_models.UserProfileApiModel
import java.time.LocalDateTime
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import unnamed.AccountService
import unnamed.ApiClient
import unnamed.ApiUrls
import unnamed.CarClassesService
import unnamed.AppModuleInfo
import unnamed.FirmsServiceImpl
import unnamed.Bonuses
import unnamed.BonusesService
import unnamed.AndroidLocationService
import unnamed.Logger
import unnamed.NewOrderService
import unnamed.OrderCreation
import unnamed.PaymentsService
import unnamed.OrderPriceCalculator
import unnamed.PriceCalculation
import unnamed.PriceCalculationCoordinator
import unnamed.PriceList
import unnamed.Localization
import unnamed.isWholeNumber
import unnamed.SettingsService
import unnamed.SocketManager
import unnamed.TipsPreferences
import unnamed.OrderSoundsPlayer
import unnamed.ChatsManager
import unnamed.CreatedOrdersMainViewModelDelegate
import unnamed.CurrentOrdersStorage
import unnamed.DriversService
import unnamed.Result
import unnamed.toFailureResult
import com.calrarex.webapi.api_models.OrderApiModel

/**
 * The main map screen's state: the route being put together (its points, the point picked on the
 * map, the route and its prices), the car classes and the bonuses of the signed-in client, the
 * client's unfinished orders and account status, and where the screen stands. It loads what it
 * shows from the selected firm's server each time the client signs in.
 */
class MainViewModel internal constructor(
    private val settingsService: SettingsService,
    private val accountService: AccountService,
    internal val locationService: AndroidLocationService,
    private val appModuleInfo: AppModuleInfo,
    private val firmsService: FirmsServiceImpl,
    private val paymentsService: PaymentsService,
    private val socketManager: SocketManager? = null,
    private val orderSoundsPlayer: OrderSoundsPlayer? = null,
    private val ordersStorage: CurrentOrdersStorage = CurrentOrdersStorage(),
    private val chatsManager: ChatsManager,
    private val driversService: DriversService,
    bonusesService: BonusesService,
) : ViewModel(), NewOrderService, CarClassesService {

    /** Where the screen stands; only [Loading] and [Idle] are single states. */
    sealed class ScreenState {
        object Loading : ScreenState()
        object Idle : ScreenState()
        /** The user moves the map to pick the point at [index]. */
        class PickingOnMap(val index: Int) : ScreenState()
        /** The firm doesn't serve the picked address. */
        object AddressNotServed : ScreenState()
        /** The screen follows the order [order]. */
        class OrderActive(val order: Order) : ScreenState()
    }

    /** What the screen tells the view model. */
    sealed class Event {
        object CancelMapPick : Event()
        object ResetRoute : Event()
        object OpenActiveOrder : Event()
        /** The client leaves the shown order's card for the map to make one more order; the order goes on. */
        object CreateOneMoreOrder : Event()
        /** Pick the point at [index] on the map. */
        class EditPoint(val index: Int) : Event()
        /** The selected car class was confirmed in its details. */
        object ConfirmTariff : Event()
        /** The map camera stopped at [center]. */
        class CameraMoved(val center: LatLng) : Event()
        class SelectCarClass(val carClass: CarClass, val withBonuses: Boolean) : Event()
        /** Move the camera to [target] (at [zoom] when given); with no target, fit the route. */
        class CameraUpdate(val target: LatLng? = null, val zoom: Double? = null) : Event()
        /** [point] becomes the route's destination. */
        class SetDestination(val point: GeoPoint) : Event()
        /** The client chose the service (firm [id], [serviceId]) to order from. */
        class SelectFirm(val id: Int, val serviceId: Int) : Event()
        /** The client left their profile: they sign out. */
        object ExitFromProfile : Event()
        /** The client took ([accepted]) or turned down a driver's offer for the shown order. */
        class AnswerOffer(val offer: Order.OfferedPrice, val accepted: Boolean) : Event()
        /** The counted option [id] of the car class is set to [value]. */
        class SetCarClassOption(val id: String, val value: Int) : Event()
        /** [comment] goes to the driver with the order. */
        class SetComment(val comment: String) : Event()
        /** The order is wanted at [time] (a pre-order). */
        class SetScheduledTime(val time: LocalDateTime) : Event()
        /** The client adds [price] to the order's price. */
        class SetAddedPrice(val price: Double) : Event()
        /** The client pays [amount] of the order with bonuses. */
        class SetBonusAmount(val amount: Double) : Event()
        /** The order is for the person with [phone]; empty: the client rides. */
        class SetAnotherPerson(val phone: String) : Event()
        /** The client named the [entrance] of the pickup point. */
        class SetEntrance(val entrance: String) : Event()
        /** The client typed the [house] number the point chosen lacked. */
        class SetHouse(val house: String) : Event()
        /** The client asked for the order options [options]. */
        class SetOptions(val options: List<Option>) : Event()
        /** The client confirmed the order: it is made. */
        object CreateOrder : Event()
        /** The shown order's card wants the tip on its increased cost shown. */
        class ShowIncreasedCostTip : Event()
        /** The shown order's card is [minHeight] px high collapsed, [maxHeight] expanded; the map keeps [bottomInset] free. */
        class OrderViewHeightsChanged(val minHeight: Int, val maxHeight: Int, val bottomInset: Int) : Event()
    }

    /** What the screen is asked to open. */
    sealed class Notification {
        /** The point chosen names a street but no house: the client types the house number. */
        object OpenTypeHouse : Notification()
        /**
         * A message to show: [type] 2 the increased cost alert (cancelling the order with
         * [onCancel]), 8 the order wishes, 9 a snackbar, 10 the free ride info, any other the info dialog.
         */
        class Message(val type: Int, val text: String, val onCancel: (() -> Unit)? = null) : Notification()
        /** The order [orderId] ended: the client rates it. */
        class OrderRated(val orderId: Int) : Notification()
        object CenterOnLocation : Notification()
        /** The client confirms the order before it is made. */
        object ConfirmOrder : Notification()
        /** The client names the entrance of the pickup point. */
        object OpenEntrances : Notification()
        object Ignored : Notification()
        object NavigateBack : Notification()
    }

    /** What the next order is made of besides its points. */
    data class DraftOrder(
        val carClassId: Int? = null,
        val bonusAmount: Double = 0.0,
        val scheduledTime: LocalDateTime? = null,
        /** What the client adds to the price to find a car sooner. */
        val addedPrice: Double = 0.0,
        /** The values picked for the car class's counted options (e.g. the number of movers). */
        val selectedOptions: List<SelectedOption> = emptyList(),
        /** What the client tells the driver. */
        val comment: String = "",
        /** The order options the client asked for. */
        val options: List<Option> = emptyList(),
        /** Who rides when the client orders for another person, as that person's form gave it. */
        val anotherPerson: String? = null,
    ) {
        data class SelectedOption(val id: String, val value: Int)
    }

    /** The signed-in client's account: a non-null [blockReason] means the firm has blocked it. */
    data class AccountStatus(val blockReason: String?)

    /** Feature switches of the selected firm. */
    inner class Features {
        private val bonusesEnabled = bonuses.map { it != Bonuses.EMPTY }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

        fun bonusesEnabled(): StateFlow<Boolean> = bonusesEnabled
    }

    /**
     * The client's unfinished orders and the one the screen shows, and what the client does with
     * one of them on its card; the firm's server is told first and the order kept changes after.
     */
    inner class Orders : CurrentOrdersService {
        val activeOrders = ordersStorage.ordersState
        val shownOrder = MutableStateFlow<Order?>(null)
        /** The last order that ended, as it was last seen, for its rating. */
        val ended = MutableStateFlow<Order?>(null)

        fun currentOrder(): Order? = shownOrder.value

        override val orders: StateFlow<List<Order>> get() = activeOrders

        override suspend fun cancelOrder(order: Order, reason1: String, reason2: String): Result<Boolean> = call {
            // "a" and "b" go as "a | b"; an empty part goes without the separator.
            val reason = listOf(reason1, reason2).filter { it.isNotEmpty() }.joinToString(" | ")
            val cancelled = ApiClient.instance.post<Boolean>(
                ApiUrls.url("order/cancel"), mapOf("order_id" to order.id, "reason" to reason),
            )
            if (cancelled) removeOrder(order.id)
            cancelled
        }

        override suspend fun requestNewDriverSearch(order: Order): Result<Boolean> = call {
            ApiClient.instance.post<Int>(ApiUrls.url("order/get/new_driver"), mapOf("order_id" to order.id))
            true
        }

        override suspend fun changeUsingBonus(order: Order, bonus: Double): Result<Boolean> = call {
            val changed = ApiClient.instance.post<Boolean>(ApiUrls.url("order/set/bonus"), mapOf("order_id" to order.id, "bonus" to bonus))
            if (changed) ordersStorage.upsertOrder(order.copy(bonuses = bonus))
            changed
        }

        override suspend fun changeAdditionalPrice(order: Order, price: Double): Result<Boolean> {
            // The app's copy takes the client's raise before the server sends the order back, so that
            // order is no raise by the firm; a raise the server refused is taken back.
            val raised = order.price.copy(basicPrice = order.price.value - order.addedPrice + price, calculatedPrice = -1.0)
            ordersStorage.upsertOrder(order.copy(addedPrice = price, price = raised))
            return call {
                ApiClient.instance.post<Boolean>(
                    ApiUrls.url("order/set/add_price"), mapOf("order_id" to order.id, "add_price" to price),
                )
            }.also { if (it.value != true) ordersStorage.upsertOrder(order) }
        }

        override suspend fun setTaximeterFromHybrid(order: Order): Result<Boolean> = call {
            ApiClient.instance.post<Boolean>(ApiUrls.url("order/get/taximeter"), mapOf("order_id" to order.id))
        }

        override suspend fun clearDestinationPoints(order: Order): Result<Boolean> = call {
            val cleared = ApiClient.instance.post<Boolean>(
                ApiUrls.url("order/set/hybrid"), mapOf("order_id" to order.id, "hybrid" to false),
            )
            if (cleared) ordersStorage.upsertOrder(order.copy(points = order.points.take(1)))
            cleared
        }

        override suspend fun assignDriver(order: Order, driver: Driver) {
            ordersStorage.upsertOrder(
                order.copy(driver = Order.Driver(driver.id, driver.name, driver.phone, driver.avatarUrl, driver.rating)),
            )
        }

        override suspend fun releaseDriver(order: Order, driver: Driver) {
            if (order.driver?.id == driver.id) ordersStorage.upsertOrder(order.copy(driver = null))
        }

        override suspend fun releaseOrder(order: Order): Result<Boolean> = call {
            ordersStorage.upsertOrder(order.copy(driver = null, status = OrderStatus.SEARCHING_CAR))
            true
        }

        override suspend fun updatePoint(order: Order, point: GeoPoint, index: Int): Result<Boolean> = call {
            ordersStorage.upsertOrder(order.copy(points = order.points.mapIndexed { i, old -> if (i == index) point else old }))
            true
        }

        /** The order leaves the current ones; the screen shows it no more. */
        suspend fun removeOrder(id: Int) {
            ordersStorage.deleteOrder(id)
            if (shownOrder.value?.id == id) {
                shownOrder.value = null
                screenState.value = idleOrOrder()
            }
        }

        private suspend fun call(block: suspend () -> Boolean): Result<Boolean> =
            try {
                Result(block())
            } catch (e: Exception) {
                Logger.warn("Order action failed: $e")
                e.toFailureResult()
            }
    }

    /** Camera moves the map is asked for, and the bottom inset the active point needs. */
    inner class MapEvents {
        val cameraUpdates = MutableSharedFlow<Event.CameraUpdate>(extraBufferCapacity = 8)
        val bottomInsets = MutableSharedFlow<Int>(extraBufferCapacity = 8)
    }

    private val orders = Orders()
    private val mapEvents = MapEvents()

    val screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val points = MutableStateFlow<List<GeoPoint>>(emptyList())
    /** The client's recent and favourite addresses offered as chips under the search. */
    val chipPoints = MutableStateFlow<List<GeoPoint>>(emptyList())
    val isWhereToShown: StateFlow<Boolean> = points.map { it.size < 2 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val route = MutableStateFlow(Route.EMPTY)
    /** The client's bonuses as the bonus menu shows them, from the same service. */
    val bonuses: StateFlow<Bonuses> = bonusesService.bonuses
    val draftOrder = MutableStateFlow(DraftOrder())
    override val carClasses = MutableStateFlow<List<CarClass>>(emptyList())
    /** true while the car classes are being loaded. */
    val carClassesState = MutableStateFlow(false)
    val selectedCarClass = MutableStateFlow<CarClass?>(null)
    /** The car class the user last confirmed, as the order will be made with it. */
    val tariffsState: StateFlow<Int?> = draftOrder.map { it.carClassId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val isFixedPriceSelected = MutableStateFlow(false)
    val carClassPrices = MutableStateFlow<List<PriceList.CarClassPrice>>(emptyList())
    val tariffPrices: StateFlow<Map<Int, PriceList.CarClassPrice>> =
        carClassPrices.map { prices -> prices.associateBy { it.carClass.id } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())
    val priceState = MutableStateFlow(PriceCalculation.State(PriceCalculation.State.Status.NONE))
    val isPriceCalculating: StateFlow<Boolean> =
        priceState.map { it.status == PriceCalculation.State.Status.CALCULATING }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /** Prices each car class for the route on the firm's server whenever the route or the car classes change. */
    private val priceCalculator = PriceCalculationCoordinator(
        OrderPriceCalculator(settingsService, orders, accountService, firmsService, this, appModuleInfo), accountService, settingsService,
    )
    /** Set while the app is in the background, so the price hint doesn't show over another app. */
    val isPriceTooltipHidden = MutableStateFlow(false)
    val accountStatus = MutableStateFlow<AccountStatus?>(null)
    val hasActiveOrder: StateFlow<Boolean> = orders.activeOrders.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val isLocationMissing: StateFlow<Boolean> = locationService.lastLocation().map { it == null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val isUserLocationAvailable: StateFlow<Boolean> = locationService.lastLocation()
        .map { it != null && it != LatLng.NONE }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val isPickedPointAvailable = MutableStateFlow(true)
    val isAddressClarifying = MutableStateFlow(false)
    val pickedAddress = MutableStateFlow<GeoPoint?>(null)
    val isDriverArriving: StateFlow<Boolean> = orders.shownOrder
        .map { it?.status == OrderStatus.ON_THE_WAY || it?.status == OrderStatus.ON_THE_SPOT }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /** The server's reason the last order could not be made; null when there is none. */
    val createOrderError = MutableStateFlow<String?>(null)
    /** The map's look: the map type shown. */
    val appearance: StateFlow<Settings.MapProvider> = settingsService.mapType()
    val mapState: StateFlow<Settings.MapProvider> = settingsService.mapType()
    /** Where the camera stopped last. */
    val cameraState = MutableStateFlow<LatLng?>(null)
    /** The map types the user can switch between. */
    val mapTypes = MutableStateFlow(Settings.MapProvider.entries.toList())
    /** How the next order is paid: the method chosen in the payments, cash until the client picks another. */
    val paymentMethod: StateFlow<PaymentMethod?> = paymentsService.selectedMethod
    /** The index of the point the map centres on, each time it changes. */
    val pointEvents = MutableSharedFlow<Int>(extraBufferCapacity = 8)
    /** 0 slides the order button in, 1 out. */
    val createOrderButtonState: StateFlow<Int> =
        combine(screenState, points) { state, points -> if (state == ScreenState.Idle && points.size >= 2) 0 else 1 }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 1)
    /** The search field to open focused (0 from, 1 to). */
    val searchFocusRequests: SharedFlow<Int> = MutableSharedFlow(extraBufferCapacity = 1)
    val features = Features()
    /** The splash fades only on the first start; a screen made again shows at once. */
    val isLoaderSkipped: Boolean = loaderShown
    private var pickedIndex = 0
    /** The point whose house number the client is asked for. */
    private var houseIndex = 0
    /** true until the client's first location fix is known. */
    var initialLocationFlag = true
        private set
    private val notificationChannel = Channel<Notification>(Channel.BUFFERED)
    /** Each notification once, kept until the screen is there to take it. */
    val notifications: Flow<Notification> = notificationChannel.receiveAsFlow()
    /** How many news the client has not read, as the firm's socket tells ("news_count"). */
    val newsCount: Flow<Int> = socketManager?.newsCount() ?: emptyFlow()

    init {
        loaderShown = true
        // Each sign-in, the one this screen starts with included, loads what the screen shows.
        viewModelScope.launch {
            accountService.observeAccount().filterNotNull().collect { load() }
        }
        // The firm's socket tells of every change of the client's orders.
        viewModelScope.launch {
            socketManager?.getOrderFlow()?.collect { onOrderChanged(it) }
        }
        // The firm's server shows the client its messages through the socket's "jsr" alerts.
        viewModelScope.launch {
            socketManager?.alerts()?.collect { notificationChannel.send(Notification.Message(11, it.message)) }
        }
        viewModelScope.launch {
            combine(points, carClasses, draftOrder) { points, classes, draft ->
                Order(0, points = points, options = draft.options, carClasses = classes)
            }.collect { priceCalculator.updateOrder(it) }
        }
        viewModelScope.launch {
            combine(priceCalculator.getIsCalculating(), priceCalculator.getCalculatedPrice()) { calculating, price ->
                carClassPrices.value = price?.prices.orEmpty()
                priceState.value = PriceCalculation.State(
                    if (calculating) PriceCalculation.State.Status.CALCULATING
                    else if (price != null) PriceCalculation.State.Status.CALCULATED
                    else PriceCalculation.State.Status.NONE,
                    price ?: PriceCalculation.EMPTY,
                )
            }.collect {}
        }
        // The first fix becomes the pickup point while no point is set.
        viewModelScope.launch {
            val location = locationService.lastLocation().filterNotNull().first { it != LatLng.NONE }
            initialLocationFlag = false
            if (points.value.isEmpty()) {
                points.value = listOf(GeoPoint.GeoLocation(location.latitude, location.longitude, false))
                mapEvents.cameraUpdates.emit(Event.CameraUpdate(location, 16.0))
            }
        }
    }

    /** The firm's travel guide page, opened with the client's session token. */
    data class TravelGuideUrl(val url: String, val token: String)

    val travelGuideUrl: TravelGuideUrl
        get() = TravelGuideUrl(ApiUrls.url("travel_guide"), accountService.observeAccount().value?.token.orEmpty())

    fun orders(): Orders = orders

    /** The pages of the current orders' cards: the orders, the page shown and the action running on it. */
    private val createdOrdersDelegate = CreatedOrdersMainViewModelDelegate(
        viewModelScope, orders, chatsManager, settingsService, driversService,
    ) { position -> onOrderPageSelected(position) }

    fun createdOrdersDelegate(): CreatedOrdersMainViewModelDelegate = createdOrdersDelegate

    /** The order of the page turned to becomes the one the screen shows. */
    private fun onOrderPageSelected(position: Int) {
        createdOrdersDelegate.orders.value.getOrNull(position)?.let { orders.shownOrder.value = it.flow.value }
    }

    override val routePoints: StateFlow<List<GeoPoint>> get() = points
    /** Whether the route may take one more point: the firm's maxPointsCount is not reached. */
    val hasMoreAddresses: Boolean get() = points.value.size < settingsService.maxPointsCount().value
    override val waypoints: StateFlow<List<GeoPoint>> get() = chipPoints
    override val selectedLatLng: StateFlow<LatLng?> get() = cameraState

    /** A point chosen in the search takes its place in the route: the pickup point or the destination. */
    override suspend fun setWaypoint(point: GeoPoint, index: Int) {
        val current = points.value
        points.value = if (index < current.size) current.toMutableList().also { it[index] = point } else current + point
        if (point is GeoPoint.GeoAddress && point.street.isNotEmpty() && point.house.isEmpty()) {
            houseIndex = minOf(index, points.value.lastIndex)
            notificationChannel.send(Notification.OpenTypeHouse)
        }
    }

    override fun updateStops(points: List<GeoPoint>) {
        this.points.value = points.toList()
    }

    /** Makes the order of the route with the confirmed car class; it then shows as the current order. */
    private suspend fun createOrder() {
        val carClassId = draftOrder.value.carClassId ?: return
        try {
            val id = OrderCreation.create(
                points.value, carClassId, draftOrder.value.scheduledTime, paymentMethod.value,
                locationService.lastLocation().value,
                draftOrder.value.anotherPerson ?: accountService.observeAccount().value?.phoneNumber, appModuleInfo,
                draftOrder.value.comment, draftOrder.value.addedPrice, draftOrder.value.options.map { it.optionId },
            )
            createOrderError.value = null
            runLogged("current orders") {
                val current = ApiClient.instance.post<List<OrderApiModel>>(ApiUrls.url("order/get/current"))
                orders.activeOrders.value = current.mapNotNull { it.toOrder(null) }
            }
            orders.activeOrders.value.find { it.id == id }?.let {
                // The bonuses picked for the order pay their part of it (order/set/bonus).
                if (draftOrder.value.bonusAmount > 0.0) orders.changeUsingBonus(it, draftOrder.value.bonusAmount)
                orders.shownOrder.value = it
                screenState.value = ScreenState.OrderActive(it)
            }
        } catch (e: Exception) {
            Logger.warn("Order not made: $e")
            createOrderError.value = e.message
        }
    }

    fun mapEvents(): MapEvents = mapEvents

    override fun onCleared() {
        priceCalculator.scope.cancel()
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.CreateOrder -> viewModelScope.launch { createOrder() }
            is Event.SetOptions -> draftOrder.value = draftOrder.value.copy(options = event.options)
            is Event.CancelMapPick -> {
                pickedAddress.value = null
                screenState.value = idleOrOrder()
            }
            is Event.ResetRoute -> {
                // The pickup point stays; everything that came from the route goes.
                points.value = points.value.take(1)
                route.value = Route.EMPTY
                carClassPrices.value = emptyList()
                priceState.value = PriceCalculation.State(PriceCalculation.State.Status.NONE)
            }
            is Event.OpenActiveOrder -> {
                val order = orders.activeOrders.value.firstOrNull() ?: return
                orders.shownOrder.value = order
                screenState.value = ScreenState.OrderActive(order)
            }
            is Event.CreateOneMoreOrder -> {
                orders.shownOrder.value = null
                screenState.value = ScreenState.Idle
            }
            is Event.EditPoint -> {
                pickedIndex = event.index
                pickedAddress.value = points.value.getOrNull(event.index)
                screenState.value = ScreenState.PickingOnMap(event.index)
                pointEvents.tryEmit(event.index)
            }
            is Event.ConfirmTariff -> {
                draftOrder.value = draftOrder.value.copy(carClassId = selectedCarClass.value?.id)
                // The client who asked for it in the preferences confirms each order first.
                if (settingsService.confirmOrderCreate().value) notificationChannel.trySend(Notification.ConfirmOrder)
                else viewModelScope.launch { createOrder() }
            }
            is Event.SelectCarClass -> {
                selectedCarClass.value = event.carClass
                isFixedPriceSelected.value = event.withBonuses
            }
            is Event.CameraMoved -> onCameraMoved(event.center)
            is Event.CameraUpdate -> mapEvents.cameraUpdates.tryEmit(event)
            is Event.SetDestination -> points.value = points.value.take(1) + event.point
            is Event.SetEntrance -> points.value = points.value.mapIndexed { index, point ->
                if (index == 0) point.withEntrance(event.entrance) else point
            }
            is Event.SetHouse -> points.value = points.value.mapIndexed { index, point ->
                if (index == houseIndex) point.withHouse(event.house) else point
            }
            // The tip shows once: it is seen from now on.
            is Event.ShowIncreasedCostTip -> TipsPreferences.store.putBoolean("curOrder", true)
            is Event.OrderViewHeightsChanged -> mapEvents.bottomInsets.tryEmit(event.bottomInset)
            is Event.SelectFirm -> viewModelScope.launch {
                val firm = firmsService.loadFirms(false).find { it.id == event.id && it.serviceId == event.serviceId }
                if (firm != null && firmsService.selectFirm(firm)) load()
            }
            is Event.ExitFromProfile -> viewModelScope.launch { accountService.signOut() }
            is Event.AnswerOffer -> {
                // An answered offer waits no more, whichever the answer.
                val order = orders.shownOrder.value ?: return
                val answered = order.copy(offeredPrices = order.offeredPrices - event.offer)
                orders.shownOrder.value = answered
                orders.activeOrders.value = orders.activeOrders.value.map { if (it.id == answered.id) answered else it }
                Logger.log("Offer of driver ${event.offer.driverId} ${if (event.accepted) "accepted" else "declined"}")
            }
            is Event.SetComment -> draftOrder.value = draftOrder.value.copy(comment = event.comment)
            is Event.SetScheduledTime -> draftOrder.value = draftOrder.value.copy(scheduledTime = event.time)
            is Event.SetAddedPrice -> draftOrder.value = draftOrder.value.copy(addedPrice = event.price)
            is Event.SetBonusAmount -> draftOrder.value = draftOrder.value.copy(bonusAmount = event.amount)
            is Event.SetAnotherPerson -> draftOrder.value = draftOrder.value.copy(anotherPerson = event.phone.ifEmpty { null })
            is Event.SetCarClassOption -> draftOrder.value = draftOrder.value.let { draft ->
                draft.copy(selectedOptions = draft.selectedOptions.filter { it.id != event.id } +
                    DraftOrder.SelectedOption(event.id, event.value))
            }
        }
    }

    /**
     * The point under the pin follows the camera: the one being picked, or the pickup point while
     * the route has fewer than two points.
     */
    private fun onCameraMoved(center: LatLng) {
        cameraState.value = center
        val point = GeoPoint.GeoLocation(center.latitude, center.longitude, false)
        when (val state = screenState.value) {
            is ScreenState.PickingOnMap -> pickedAddress.value = point
            is ScreenState.Idle -> if (points.value.size < 2) points.value = listOf(point)
            else -> Logger.debug("Camera moved in $state")
        }
    }

    private fun idleOrOrder(): ScreenState =
        orders.shownOrder.value?.let { ScreenState.OrderActive(it) } ?: ScreenState.Idle

    /** Reads the account, the car classes and the unfinished orders from the firm's server. */
    private suspend fun load() {
        runLogged("account") {
            val profile = ApiClient.instance.post<UserProfileApiModel>(
                ApiUrls.url("account/get/user_data"),
                mapOf("package_name" to appModuleInfo.packageName),
            )
            accountStatus.value = AccountStatus(if (profile.blocked) profile.blockReason.orEmpty() else null)
        }
        runLogged("car classes") {
            carClassesState.value = true
            val classes = ApiClient.instance.post<List<JsonObject>>(
                ApiUrls.url("order/get/car_classes"),
                mapOf("destination" to true, "add_info" to true),
            )
            carClasses.value = classes.map { it.toCarClass() }
            if (selectedCarClass.value == null) selectedCarClass.value = carClasses.value.firstOrNull()
        }
        carClassesState.value = false
        runLogged("current orders") {
            val current = ApiClient.instance.post<List<OrderApiModel>>(ApiUrls.url("order/get/current"))
            orders.activeOrders.value = current.mapNotNull { it.toOrder(null) }
        }
        if (screenState.value == ScreenState.Loading) screenState.value = idleOrOrder()
    }

    /**
     * An order the socket sent: an ended or cancelled one leaves the active orders, any other
     * takes its new status (an order found waiting for a driver once it has one).
     */
    private fun onOrderChanged(model: OrderApiModel) {
        val old = orders.activeOrders.value.find { it.id == model.id }
        val changed = model.toOrder(old)
        orders.activeOrders.value = orders.activeOrders.value.filter { it.id != model.id } + listOfNotNull(changed)
        if (model.status == "end" && old != null) {
            orders.ended.value = old.copy(status = OrderStatus.COMPLETED)
            notificationChannel.trySend(Notification.OrderRated(model.id))
        }
        // A driver found or arrived is heard as well as seen.
        if (changed != null && changed.points.isNotEmpty()) orderSoundsPlayer?.onOrderUpdate(changed)
        // A raised price is put to the client, who may cancel the order instead.
        if (changed != null && old != null && old.price != Price.EMPTY && changed.price.value > old.price.value) {
            val price = changed.price.value
            val text = Localization.getFormattedString("current-orders", "fixedCost", (if (price.isWholeNumber()) price.toInt() else price).toString())
            notificationChannel.trySend(Notification.Message(2, text) { viewModelScope.launch { cancelOrder(changed.id) } })
        }
        if (orders.shownOrder.value?.id == model.id) {
            orders.shownOrder.value = changed
            screenState.value = idleOrOrder()
        }
    }

    /**
     * The order in the firm server's wire form (order/get/current, the socket's "order"), over
     * [old] when the client holds it; null for an ended or cancelled one.
     */
    private fun OrderApiModel.toOrder(old: Order?): Order? {
        val model = this
        val status = when (model.status) {
            "preliminary" -> OrderStatus.PRELIMINARY
            "search_car" -> if ((model.driverId ?: -1) == -1) OrderStatus.SEARCHING_CAR else OrderStatus.WAITING_FOR_DRIVER
            "on_the_way" -> OrderStatus.ON_THE_WAY
            "on_the_spot" -> OrderStatus.ON_THE_SPOT
            "running" -> OrderStatus.RUNNING
            "end" -> OrderStatus.COMPLETED
            "cancel" -> null
            else -> OrderStatus.UNKNOWN
        }
        // The order's points come with it; one sent without them keeps those it had.
        val points = model.addresses.orEmpty().mapNotNull { address ->
            if (address.lat == null || address.lon == null) null
            else if (!address.address.isNullOrEmpty()) GeoPoint.GeoPlace(address.lat, address.lon, address.address)
            else GeoPoint.GeoLocation(address.lat, address.lon, true)
        }.ifEmpty { old?.points.orEmpty() }
        return if (status == null || status == OrderStatus.COMPLETED) null
            else (old ?: Order(model.id)).copy(
                status = status, points = points,
                driver = if ((model.driverId ?: -1) == -1) null else Order.Driver(
                    model.driverId ?: -1, model.driverName.orEmpty(), model.driverPhone.orEmpty(), model.driverPhoto,
                    model.driverRating ?: 0, Order.Car(model.carModel.orEmpty(), model.carColor.orEmpty(), model.carNumber.orEmpty()),
                ),
                route = Order.Route(Distance(model.distance?.toDoubleOrNull() ?: 0.0, Distance.Unit.Kilometers)),
                price = model.priceValue?.toDoubleOrNull()?.let { value ->
                    Price(value, -1.0, if (model.priceFixed == true) Price.PriceType.OnlyFixed else Price.PriceType.NotFixed)
                } ?: old?.price ?: Price.EMPTY,
                isFixedPrice = model.priceFixed == true,
                options = model.optionNames?.map { Option(0, it) } ?: old?.options.orEmpty(),
                bonuses = model.bonuses?.toDoubleOrNull() ?: old?.bonuses ?: 0.0,
                // The hybrid flag comes as "paidOnline", the field the firm's order mapping reads it from.
                isHybrid = model.paidOnline == true,
                canSearchNewDriver = settingsService.getSearchNewDriverEnabled().value,
            )
    }

    /** Cancels the order [id] on the firm's server; the socket then tells the order is gone. */
    private suspend fun cancelOrder(id: Int) = runLogged("order cancel") {
        ApiClient.instance.post<Boolean>(ApiUrls.url("order/cancel"), mapOf("order_id" to id, "reason" to ""))
    }

    private suspend fun runLogged(what: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Logger.warn("Main screen: $what not loaded: $e")
        }
    }

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.ids(key: String): List<Int> =
        (this[key]?.let { runCatching { it.jsonArray }.getOrNull() } ?: emptyList()).mapNotNull { it.jsonPrimitive.intOrNull }

    private fun JsonObject.toCarClass(): CarClass = CarClass(
        id = this["id"]?.jsonPrimitive?.intOrNull ?: 0,
        name = string("name").orEmpty(),
        description = string("description").orEmpty(),
        imageURL = string("imageUrl"),
        options = emptyList(),
        forbiddenOrderOptions = emptyList(),
        includedOrderOptions = emptyList(),
        forbiddenOrderOptionsIds = ids("forbiddenOptionsIds"),
        includedOrderOptionsIds = ids("includedOptionsIds"),
    )

    private companion object {
        /** Whether a main screen was made before in this run of the app. */
        var loaderShown = false
    }
}
