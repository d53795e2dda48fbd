/*
 * Keeps the draft of a new order as a set of mutable state flows and keeps a derived Order
 * snapshot, per-car-class prices and the driver-availability inputs in step with them. Public
 * setters change the addresses, options, car class, comment, time and entrance. Collectors started
 * in init react to each change: they rebuild currentOrder, ask PriceCalculator to recalculate
 * (directly or through a 500 ms debounced recalcTrigger) and tell the available-drivers delegate
 * to refresh. Calculator output comes back through prices and priceResults, which set the route,
 * the class prices and the outgoing events. createOrder runs a fixed chain of guards, each with
 * its own Effect failure, before it creates the order directly or after a Google Pay token
 * request.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.ClientInfo
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderRating
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.options.Option
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.routes.Route
import com.calrarex.domain.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime

/**
 * firmsService is a plain constructor parameter, not a property; only the init block reads it,
 * where its availability flow can clear the addresses.
 */
class NewOrderServiceImpl(
    private val currentOrdersService: CurrentOrdersService,
    private val paymentsService: PaymentsService,
    private val googlePayService: GooglePayService,
    private val accountService: AccountService,
    private val settingsService: SettingsService,
    private val optionsDelegate: NewOrderServiceOptionsDelegate,
    firmsService: FirmsService,
    private val carClassesService: CarClassesService,
    private val priceCalculator: PriceCalculator,
    private val availableDriversDelegate: LocaleRequestDelegate
) : BaseService(), OrderViewModel2 {

    /**
     * No replay or buffer is configured, so an event emitted while nobody collects is dropped, and
     * emit waits until current collectors take it.
     */
    private val resultChannel = MutableSharedFlow<OrderViewModel2.Event>()
    private val _route = MutableStateFlow(Route.EMPTY)
    private val _distance = MutableStateFlow(0.0)
    private val addresses = MutableStateFlow<List<GeoPoint>>(emptyList())
    private val _sourceLocation = MutableStateFlow<LatLng?>(null)
    private val paymentChecked = MutableStateFlow(false)
    /**
     * Published as addressTitle. It is trimmed by setComment and cleared after a successful order
     * that is not paid by Google Pay.
     */
    private val comment = MutableStateFlow("")
    private val orderTime = MutableStateFlow<LocalDateTime?>(null)
    private val _entrance = MutableStateFlow("")
    private val _optionsError = MutableStateFlow<String?>(null)

    /**
     * setSearching sets this so createOrder skips the critical-options alert. Nothing in this
     * class sets it back to false.
     */
    private var optionsAlertShown = false

    /**
     * Signals sent here pass through debounce(500) in init, so a burst of changes leads to a
     * single calculate call.
     */
    private val recalcTrigger = MutableSharedFlow<Unit>()
    private val _selectedCarClass = MutableStateFlow<CarClass?>(null)
    private val estimatedPrice = MutableStateFlow(0.0)
    private val selectedOptions = MutableStateFlow(emptyList<Order.SelectedCarClassOption>())
    /**
     * Holds the prices per car class from the calculator. currentPrice looks up the selected class
     * here.
     */
    private val availableOptions = MutableStateFlow<List<OrderViewModel2.CarClassPrice>>(emptyList())
    /**
     * This must stay below every field that currentOrder() reads. Kotlin initialises properties in
     * declaration order, so an earlier call would read fields that are not yet set.
     */
    private val _currentOrder = MutableStateFlow(currentOrder())
    private val _routePoints = MutableStateFlow<List<GeoPoint>>(emptyList())

    /**
     * Sets _optionsError to the orderButtonText of the first required option of the selected class
     * that has no entry in selectedOptions, and otherwise clears it. Example: class options A
     * (required) and B with [B] selected gives A's text; selecting A clears it. With no class
     * selected the list is empty, so the error is cleared.
     */
    private suspend fun refreshCarClassOptions() {
        val opts = selectedOptions.value
        val carClassOptions = _selectedCarClass.value?.options ?: emptyList()

        for (o in carClassOptions) {
            val isPicked = opts.any { it.id == o.id }
            if (o.isRequired && !isPicked) {
                _optionsError.value = o.orderButtonText
                return
            }
        }

        _optionsError.value = null
    }

    /**
     * Falls back to Price.ZERO when no class is selected or no prices have arrived yet. The match
     * relies on CarClass equality, not on id.
     */
    private fun currentPrice(): Price = availableOptions.value.firstOrNull {
        it.carClass == _selectedCarClass.value
    }?.price ?: Price.ZERO

    /**
     * Builds a new Order from the current values on each call, with id -1 and status NEW.
     * Collectors call it again after every change. The client name falls back to an empty string
     * when there is no user info.
     */
    fun currentOrder(): Order {
        val sm = paymentsService.paymentMethod.value
        return Order(
            -1,
            OrderStatus.NEW,
            sm,
            _route.value,
            null,
            orderTime.value,
            addresses.value,
            null,
            null,
            null,
            null,
            optionsDelegate.options.value,
            _distance.value,
            currentPrice(),
            estimatedPrice.value,
            selectedOptions.value,
            ClientInfo(accountService.userInfo.value?.name ?: "", _entrance.value),
            comment.value,
            listOfNotNull(_selectedCarClass.value),
            paymentChecked.value,
            OrderRating.EMPTY,
            "",
            false,
            emptyList(),
            (settingsService as SettingsServiceImpl).cityName,
            -1
        )
    }

    override val options: StateFlow<List<Option>>
        get() = optionsDelegate.options
    override val availableDrivers
        get() = availableDriversDelegate.state


    /**
     * Toggles one option in the delegate's options by id. The option is looked up in allOptions
     * first, so an unknown id throws even when the call is a deselect. Adding an option that is
     * already selected, or removing one that is absent, changes nothing.
     */
    override suspend fun selectTariff(id: Int, value: Boolean) {
        Logger2.debug("Set single option selected: id $id, value $value")

        val selectedNow = optionsDelegate.options.value
        val idx = selectedNow.indexOfFirst {
            it.optionId == id
        }

        val option = optionsDelegate.optionsService.allOptions.value.find { it.optionId == id }
            ?: throw RuntimeException("Not existing option id $id.")

        if (idx < 0 && value) {
            // if option not selected and user selects, then add
            val newOptions = selectedNow
                .toMutableList()
                .also {
                    it.add(option)
                }

            optionsDelegate.setInternal(newOptions, true)

        } else if (idx >= 0 && !value) {
            // if option selected and user deselects, then remove
            val newOptions = selectedNow.toMutableList().also {
                it.removeAt(idx)
            }

            optionsDelegate.setInternal(newOptions, true)
        }
    }

    /**
     * Replaces the point at index with its withHouse(name) copy. It does nothing when index is out
     * of range or withHouse returns null.
     */
    override suspend fun updateAddressPoint(name: String, index: Int) {
        val pNow = addresses.value.getOrNull(index)

        pNow?.withHouse(name)?.let {
            setWaypoint(it, index)
        }
    }


    /**
     * Stores idx as requestedDrivers and asks for a refresh. The only skipped case is when both
     * the stored and the new value are -1.
     */
    override suspend fun setOptionIndex(idx: Int) {
        if (availableDriversDelegate.requestedDrivers == -1 && idx == -1) {
            return
        }

        availableDriversDelegate.requestedDrivers = idx
        availableDriversDelegate.refreshSignal.emit(Unit)
    }


    /**
     * Clears the per-class option values, because they belong to the previous class, and drops
     * global options the new class forbids. Example: options 1, 2, 3 with 2 forbidden saves [1,
     * 3]. If nothing is forbidden the list is equal and setInternal is not called.
     */
    override suspend fun selectCarClass(carClass: CarClass) {
        _selectedCarClass.value = carClass

        selectedOptions.value = emptyList()

        val carClassForbidOptionIds = carClass.forbiddenOptionsIds

        // Remove all forbidden options
        val newOptions = options.value.filter {
            !carClassForbidOptionIds.contains(it.optionId)
        }

        // If we did not remove any options, there is nothing to update.
        if (options.value == newOptions) return

        optionsDelegate.setInternal(newOptions, true)
    }

    override fun setComment(comment: String) {
        this.comment.value = comment.trim()
    }

    /**
     * Removes the first address point. It does nothing on an empty list.
     */
    override fun refresh() {
        val newAddressList = addresses.value.toMutableList()

        newAddressList.getOrNull(0)?.let {
            newAddressList.removeAt(0)
            addresses.value = newAddressList
        }
    }

    /**
     * Despite its name, this sets the value of a per-class option. id must belong to the selected
     * class, otherwise it throws. A non-null value is added when absent or replaces the existing
     * entry; null removes the entry if present.
     */
    override fun setRouteAddresses(id: String, value: String?) {
        val carClass = _selectedCarClass.value

        val carClassOptions = carClass?.options ?: emptyList()
        val item = carClassOptions.find {
            it.id == id
        } ?: run {
            throw RuntimeException("Can not set value of non-existent item in this car class. Attempt id: $id. Existing: ${carClass?.options?.map { it.id }}. Selected car class: $carClass")
        }

        val selectedNow = selectedOptions.value
        val idx = selectedNow.indexOfFirst {
            it.id == id
        }


        val newOptions = if (idx == -1 && value != null) {
            // if option not selected and user selects, then add
            selectedNow.toMutableList().also {
                it.add(
                    Order.SelectedCarClassOption(id, value)
                )
            }

        } else if (value != null) {
            // if option was selected and user changes selected option, then it should be replaced
            selectedNow.toMutableList().also {
                it[idx] = Order.SelectedCarClassOption(id, value)
            }
            // if option has no value now, then it should be removed
        } else {
            selectedNow.toMutableList().also {
                if (idx >= 0) {
                    it.removeAt(idx)
                }
            }
        }



        selectedOptions.value = newOptions
    }

    /**
     * Writes the entrance into the first address point via withEntrance. It does not change
     * _entrance, which feeds ClientInfo separately.
     */
    override fun setEntrance(value: String) {
        if (addresses.value.isEmpty()) return

        val currentArray = addresses.value.toMutableList()

        val address = currentArray[0].withEntrance(value)

        currentArray[0] = address
        addresses.value = currentArray

    }

    /**
     * An index with no element appends instead. Example: idx 5 on a two-point list places the
     * point at index 2.
     */
    override fun setWaypoint(address: GeoPoint, idx: Int) {
        val currentArray = addresses.value.toMutableList()

        if (currentArray.getOrNull(idx) == null) {
            Logger2.error("Attempt to set address at not existing index $idx. Adding instead...")
            currentArray.add(address)
        } else {
            currentArray[idx] = address
        }

        addresses.value = currentArray
    }

    /**
     * Each launch collects one flow within scope. StateFlow collectors run once at once with the
     * current value, so construction itself triggers snapshot rebuilds and recalculations.
     */
    init {

        scope.launch {
            _distance.collect {
                _currentOrder.value = currentOrder()
                recalcTrigger.emit(Unit)
            }
        }

        // An address change clears the route until new prices arrive and calculates at once,
        // bypassing the debounce.
        scope.launch {
            addresses.collect {
                _route.value = Route.EMPTY
                _currentOrder.value = currentOrder()
                priceCalculator.calculate(currentOrder())
                it.firstOrNull()?.pointToLatLng()
                availableDriversDelegate.refreshSignal.emit(Unit)
            }
        }

        scope.launch {
            _sourceLocation.collect { sourceLocation ->
                availableDriversDelegate.location = sourceLocation
                availableDriversDelegate.refreshSignal.emit(Unit)
            }
        }

        scope.launch {
            estimatedPrice.collect {
                _currentOrder.value = currentOrder()
                recalcTrigger.emit(Unit)
            }
        }

        scope.launch {
            _selectedCarClass.collect {
                _currentOrder.value = currentOrder()
                priceCalculator.calculate(currentOrder())
                it?.let {
                    availableDriversDelegate.carClass = it
                    availableDriversDelegate.refreshSignal.emit(Unit)
                }
                refreshCarClassOptions()
            }
        }

        scope.launch {
            selectedOptions.collect {
                _currentOrder.value = currentOrder()
                recalcTrigger.emit(Unit)
                refreshCarClassOptions()
            }
        }

        scope.launch {
            optionsDelegate.options.collect {
                availableDriversDelegate.options = it
                availableDriversDelegate.refreshSignal.emit(Unit)
            }
        }

        scope.launch {
            paymentChecked.collect {
                _currentOrder.value = currentOrder()
            }
        }

        scope.launch {
            _entrance.collect {
                _currentOrder.value = currentOrder()
            }
        }

        scope.launch {
            orderTime.collect {
                _currentOrder.value = currentOrder()
                recalcTrigger.emit(Unit)
            }
        }

        scope.launch {
            comment.collect {
                _currentOrder.value = currentOrder()
            }
        }

        // A null result clears the route and class prices, so currentPrice drops to ZERO.
        scope.launch {
            priceCalculator.prices.collect {
                if (it == null) {
                    _route.value = Route.EMPTY
                    availableOptions.value = emptyList()
                } else {
                    _route.value = it.route
                    availableOptions.value = it.prices
                }
                _currentOrder.value = currentOrder()
            }
        }

        // Code -4 switches the payment method to cash and emits PaymentMethodSelected instead of
        // an error. Every other result is forwarded as ErrorEvent.
        scope.launch {
            priceCalculator.priceResults.collect {
                if (it is PaymentError.Code && it.code == -4) {
                    paymentsService.selectPaymentMethod(PaymentMethod.Cash.instance)
                    resultChannel.emit(OrderViewModel2.Event.PaymentMethodSelected())
                } else resultChannel.emit(OrderViewModel2.Event.ErrorEvent(it))
            }
        }

        scope.launch {
            // Calculation runs only after 500 ms without a new trigger. Example: changes to
            // distance and time 200 ms apart give one calculation 500 ms after the second.
            recalcTrigger.debounce(500).collect {
                priceCalculator.calculate(currentOrder())
            }
        }

        // Keeps the selected class by id, taking the new instance, or else uses the default index,
        // or else the first class. Example: default index 3 with two classes picks the first. An
        // empty list leaves the selection unchanged.
        scope.launch {
            carClassesService.carClasses.collect { carClasses ->
                val selected = _selectedCarClass.value
                val sameCarClass = carClasses.firstOrNull { selected != null && it.id == selected.id }

                // Keep the selected car class if it is still offered, else fall back to the default one
                if (carClasses.isNotEmpty()) {
                    _selectedCarClass.value = sameCarClass
                        ?: carClasses.getOrNull(settingsService.defaultCarClassIndex.value)
                        ?: carClasses.first()
                }

                recalcTrigger.emit(Unit)
            }
        }

        // Clearing the addresses fires the addresses collector, which resets the route and
        // recalculates.
        scope.launch {
            firmsService.observeAvailability()
                .collect {
                    if (!it) {
                        addresses.value = emptyList()
                    }
                }
        }

        // A new default index replaces the current selection even if the user chose another class.
        // An index outside the current list is ignored.
        scope.launch {
            settingsService.defaultCarClassIndex.collect { index ->
                val carClasses = carClassesService.carClasses.value

                val carClass = carClasses.getOrNull(index) ?: return@collect

                _selectedCarClass.value = carClass
            }
        }

        scope.launch {
            currentOrdersService.orders.collect {
                if (it.isEmpty()) {
                    recalcTrigger.emit(Unit)
                }
            }
        }

        // Called by the delegate after options are saved. It rebuilds the snapshot and requests a
        // debounced recalculation.
        optionsDelegate.onOptionsSaved = {
            Logger2.debug("options did set")
            _currentOrder.emitIn(scope, currentOrder())
            recalcTrigger.emitIn(scope, Unit)
        }
    }

    /**
     * clear() sets this, and createOrder requires it when a payment check is required. It is reset
     * to false before each create call that is reached.
     */
    var orderConfirmed = false

    override val events: Flow<OrderViewModel2.Event>
        get() = resultChannel
    override val route: StateFlow<Route>
        get() = _route
    override val distance: MutableStateFlow<Double>
        get() = _distance
    override val price: MutableStateFlow<Double>
        get() = estimatedPrice
    override val carClassPrices: StateFlow<List<OrderViewModel2.CarClassPrice>>
        get() = availableOptions
    override val selectedCarClass: StateFlow<CarClass?>
        get() = _selectedCarClass
    override val entrance: MutableStateFlow<String>
        get() = _entrance
    override val optionsError: StateFlow<String?>
        get() = _optionsError
    override val addressesOfDestination: MutableStateFlow<List<GeoPoint>>
        get() = addresses
    override val routePoints: MutableStateFlow<List<GeoPoint>>
        get() = _routePoints
    override val currentOrder: StateFlow<Order>
        get() = _currentOrder
    override val sourceLocation: MutableStateFlow<LatLng?>
        get() = _sourceLocation

    /**
     * Exposes the trimmed order comment.
     */
    override val addressTitle: StateFlow<String>
        get() = comment
    override val scheduledTime: MutableStateFlow<LocalDateTime?>
        get() = orderTime
    override val isOrderEnabled: StateFlow<Boolean>
        get() = priceCalculator.isPaymentAvailable
    override val isSearchAvailable: MutableStateFlow<Boolean>
        get() = paymentChecked
    override val isRouteLoading: StateFlow<Boolean>
        get() = (currentOrdersService as CurrentOrdersServiceImpl).isOrderCreating

    /**
     * True only while the first point is a GeoAddress. Eagerly sharing tracks this from
     * construction.
     */
    override val routeReady: StateFlow<Boolean> =
        addresses.map { it.getOrNull(0) is GeoPoint.GeoAddress }
            .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * The assignment happens when the launched coroutine runs, not necessarily before this call
     * returns.
     */
    override fun setAddressesOfDestination(addresses: List<GeoPoint>) {
        scope.launch {
            this@NewOrderServiceImpl.addresses.value = addresses
        }
    }

    /**
     * Calculates immediately, without waiting for the debounce.
     */
    override suspend fun resetState() {
        priceCalculator.calculate(currentOrder())
    }

    override suspend fun updateOptions(options: List<Option>) {
        optionsDelegate.setInternal(options, true)
    }

    /**
     * Storing false under showOptionsAlert turns off the critical-options check in later
     * createOrder calls.
     */
    override fun setSearching(doNotAsk: Boolean) {
        optionsAlertShown = true
        if (doNotAsk) {
            Settings2.fallback.putBoolean("showOptionsAlert", false)
        }
    }

    override fun clear() {
        orderConfirmed = true
    }

    /**
     * Guards run in this order: no addresses gives Cancel; a required second address missing gives
     * Confirm; a blank entrance gives Close; a blank label gives Retry; no drivers gives Submit;
     * the critical-options alert gives Refresh; an unconfirmed payment check gives Back. Only
     * after all of these is the order created.
     */
    override suspend fun createOrder(): Result<Boolean> {
        Logger2.debug("Called create order")
        if (addresses.value.isEmpty()) return toFailure(OrderViewModel2.Effect.Cancel)
        if (settingsService.requiresTwoAddresses.value && addresses.value.size < 2)
            return toFailure(OrderViewModel2.Effect.Confirm)

        val firstAddress = addresses.value.getOrNull(0) as? GeoPoint.GeoAddress
        // A blank entrance on a first point that is a GeoAddress stops creation unless
        // entranceOptional is set.
        if (firstAddress != null && firstAddress.entrance.isBlank() && !settingsService.entranceOptional.value) {
            return toFailure(OrderViewModel2.Effect.Close)
        }

        if (settingsService.entranceRequired.value) {
            val allowEmptyLabel = settingsService.allowEmptyPointLabel.value
            // Cannot throw here, because an empty list already returned Cancel above.
            val point = addresses.value.getOrNull(0) ?: throw RuntimeException("Unreachable in right usage")
            val hint = point.getPointLabel()
            if (hint.isNullOrBlank() && !allowEmptyLabel) {
                return toFailure(OrderViewModel2.Effect.Retry)
            }
        }

        if (settingsService.paymentPolicy.value == Settings.PaymentPolicy.DoesNotAllowed) {
            // Fetches drivers afresh rather than using cached state. A failed fetch counts the
            // same as no drivers.
            val availableDrivers = availableDriversDelegate.refresh().getOrNull()

            if (availableDrivers == null || availableDrivers.drivers.isEmpty()) {
                return toFailure(OrderViewModel2.Effect.Submit)
            }
        }

        if (Settings2.fallback.getBoolean("showOptionsAlert").unboxOrTrue()) {
            if (!optionsAlertShown) {
                val options = optionsDelegate.optionsService.allOptions.value
                if (options.any { it.isCritical }) {
                    return toFailure(OrderViewModel2.Effect.Refresh)
                }
            }
        }

        if (settingsService.isPaymentCheckRequired.value && !orderConfirmed)
            return toFailure(OrderViewModel2.Effect.Back)

        if (paymentsService.paymentMethod.value !is PaymentMethod.GooglePay) {
            orderConfirmed = false
            val result = (currentOrdersService as CurrentOrdersServiceImpl).createOrder(currentOrder(), null)
            // A failure or a false result is returned with the draft kept. Comment and time are
            // cleared only on success.
            if (!result.getOrNull().unboxOrFalse()) {
                return result
            }
            comment.value = ""
            orderTime.value = null
            return result
        }

        val price = currentPrice()
        Logger2.debug("Request google pay...")
        val payResult = googlePayService.requestPayment(price.amount)
        Logger2.debug("Google pay service result: ${payResult.errorOrNull() ?: "token received"}")

        val error = payResult.errorOrNull()
        if (error != null) return toFailure(error)

        val token = payResult.getOrNull() ?: return toFailure(PaymentError.NoToken)

        // Unlike the path above, the Google Pay path does not clear the comment or the time.
        orderConfirmed = false
        return (currentOrdersService as CurrentOrdersServiceImpl).createOrder(currentOrder(), token)
    }
}
