/*
 * Prices the current order and keeps that price fresh. Each calculation first looks in a cache
 * keyed by points, pre-order flag, bonuses, option ids and car class ids, and on a miss calls the
 * payment repository. The busy flag and price are published as state flows, and errors go out
 * through a shared flow. A calculation started by updateOrder also starts a 45 s periodic
 * re-pricing of lastOrder, which stops in the background and restarts with an immediate re-price
 * on return or when a later account arrives.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PriceCalculationCoordinator(
    private val priceCalculationService: OrderPaymentRepository,
    private val accountService: AccountService,
    private val settingsService: SettingsService
) : BaseService(),
    PriceCalculator {
    /**
     * This is the order that the timers and lifecycle handlers re-price, and it is null while the
     * order cannot be priced.
     */
    private var lastOrder: Order? = null
    private var lastCalculateJob: CancellableEffect? = null
    /**
     * Each new calculation cancels this one, so only the latest order publishes a price.
     */
    private var calculateJob: Job? = null

    private val isCalculating = MutableStateFlow(false)
    private val calculatedPrice = MutableStateFlow<PriceCalculation?>(null)
    /**
     * With no replay or buffer, emit waits for current subscribers, and an error is lost when
     * there are none.
     */
    private val requestChannel = MutableSharedFlow<Slots>()

    /**
     * Nothing removes single entries; the timer below empties the whole map.
     */
    private val cache = LinkedHashMap<CacheKey, PriceCalculation>()
    /**
     * Clears the cache every 20 s, so a cached price is reused for at most about 20 s.
     */
    private val cacheClearTimer: CancellableEffect = Timers.start(
        scope,
        20 * 1000,
        20 * 1000,
        "calcPriceClearCache"
    ) {
        cache.clear()
    }

    override fun getCalculationFlow(): Flow<Slots> {
        return requestChannel
    }

    override fun getIsCalculating(): StateFlow<Boolean> {
        return isCalculating
    }

    override fun getCalculatedPrice(): Flow<PriceCalculation?> {
        return calculatedPrice
    }

    override suspend fun updateOrder(order: Order) {
        // An order with no points or no car classes is not priced. The price resets to null,
        // lastOrder is cleared and any running calculation is cancelled.
        if (order.points.isNotEmpty() && order.carClasses.isNotEmpty()) {
            // The cast throws for any other SettingsService; with the setting on, each new
            // priceable order drops all cached prices.
            if ((settingsService as SettingsServiceImpl).clearCacheOnChange.value) {
                cache.clear()
            }
            lastOrder = order
            launchCalculation(order, true)
        } else {
            lastOrder = null
            calculateJob?.cancel()
            isCalculating.value = false
            calculatedPrice.value = null
        }
    }

    private fun launchCalculation(order: Order, recalc: Boolean) {
        // Nothing is priced in the background, and then no 45 s timer is started either.
        if (AppLifecycleAccess.holder.lifecycleState.value == AppLifecycleEvent.DidEnterBackground) return
        calculateJob?.cancel()
        calculateJob = scope.launch {
            isCalculating.value = true
            val orderCopy =
                order
            var price: PriceCalculation? = null
            val isPreOrder = orderCopy.plannedDate != null
            // The lookup key lists option ids and then car class ids, e.g. options [3, 5] and
            // classes [1, 2] give [3, 5, 1, 2].
            val optionsIds = orderCopy.options.map { it.optionId }.toMutableList()
            optionsIds.addAll(orderCopy.carClasses.map { it.id })
            val key = CacheKey(
                orderCopy.points,
                isPreOrder,
                orderCopy.bonuses,
                optionsIds,
                orderCopy.carClassOptions
            )
            val cached = cache[key]
            if (cached == null) {
                val result = withContext(DispatcherHolder.dispatcher){
                    priceCalculationService.calculatePrice(orderCopy)
                }
                price = result.getOrNull()
                if (price != null) {
                    calculatedPrice.value = price
                    // Only results whose every price is above zero are cached.
                    val isNotZero = price.prices.all { it.price.value > 0.0 }
                    if (isNotZero) {
                        val optionIds = orderCopy.options.map { it.optionId }
                        price.prices.forEach {
                            // The whole result is stored once per car class, so [3, 5, 1, 2] is
                            // stored as [3, 5, 1] and [3, 5, 2]. A later order with only class 1
                            // hits the cache, but repeating the two-class order misses.
                            val cacheKey = CacheKey(
                                orderCopy.points,
                                isPreOrder,
                                orderCopy.bonuses,
                                optionIds + it.carClass.id,
                                orderCopy.carClassOptions
                            )
                            cache[cacheKey] = price
                        }
                    }
                }
                // The flag clears on success and failure alike; a result with neither price nor
                // error leaves the last price shown.
                isCalculating.value = false
                val error = result.errorOrNull()
                if (error != null) {
                    // An error clears the shown price before it is sent to collectors of
                    // getCalculationFlow.
                    calculatedPrice.value = null
                    requestChannel.emit(error)
                }
            } else {
                isCalculating.value = false
                calculatedPrice.value = cached
            }
            // Only updateOrder passes true, so timer-driven re-pricing never resets its own timer.
            if (recalc) {
                restartRecalcTimer(false)
            }
        }
    }

    private fun restartCalculationIfActive() {
        if (AppLifecycleAccess.holder.lifecycleState.value != AppLifecycleEvent.DidEnterBackground) {
            scope.launch {
                recalculate(this@PriceCalculationCoordinator)
            }
        }
    }

    /**
     * Invalidates the current timer. Passing false then starts a new 45 s periodic one that calls
     * calculateLast, while passing true leaves it stopped.
     */
    private fun restartRecalcTimer(recalc: Boolean) {
        lastCalculateJob?.invalidate()
        if (recalc.not()) {
            lastCalculateJob = Timers.start(scope, 45 * 1000L, 45 * 1000L, "calculateLast") {
                calculateLast((this@PriceCalculationCoordinator))
            }
        }
    }

    data class CacheKey(
        val points: List<GeoPoint>,
        val isPreOrder: Boolean,
        val bonus: Double,
        val optionsIds: List<Int>,
        val carClassAddOptions: List<Order.SelectedCarClassOption>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as CacheKey

            // Unlike ==, compareTo treats NaN bonuses as equal and 0.0 and -0.0 as different,
            // which matches Double.hashCode.
            if (other.bonus.compareTo(bonus) != 0) return false
            if (isPreOrder != other.isPreOrder) return false
            if (optionsIds != other.optionsIds) return false
            if (carClassAddOptions != other.carClassAddOptions) return false
            // Keys match only when their points are equal
            return if (points.size == 1) {
                points == other.points
            } else {
                points == other.points
            }
        }

        override fun hashCode(): Int {
            var result = optionsIds.hashCode()
            result = 31 * result + points.hashCode()
            result = 31 * result + bonus.hashCode()
            result = 31 * result + (if (isPreOrder) 181 else 89)
            result = 31 * result + carClassAddOptions.hashCode()
            return result
        }
    }

    /** Prices the last order again; the 45 s timer, the account and the app's return call it. */
    private fun calculateLast(coordinator: PriceCalculationCoordinator) {
        coordinator.lastOrder?.let { coordinator.launchCalculation(it, false) }
    }

    private fun recalculate(coordinator: PriceCalculationCoordinator) = calculateLast(coordinator)

    init {
        // In the background the timer stops; in the foreground the order is re-priced at once and
        // a fresh 45 s timer starts.
        AppLifecycleAccess.holder.lifecycleState.onEach {
            when (it) {
                AppLifecycleEvent.DidEnterBackground -> restartRecalcTimer(true)
                AppLifecycleEvent.DidEnterForeground -> {
                    restartCalculationIfActive()
                    restartRecalcTimer(false)
                }
                else -> {}
            }
        }.launchIn(scope)
        // drop(1) skips the first emission, so only later non-null accounts trigger a re-price and
        // a timer restart.
        accountService.observeAccount().drop(1).onEach {
            if (it != null) {
                restartCalculationIfActive()
                restartRecalcTimer(false)
            }
        }.launchIn(scope)
    }
}
