/*
 * Prices an order and builds its route. calculatePrice checks the gating conditions and sends a
 * request string built from the order, account, language, firm payment type and location to
 * PriceApi. It turns the result into per-car-class prices and a route whose ends are aligned with
 * the requested stops. Travel times come from all configured route-time providers, queried
 * concurrently. Exceptions are logged and returned as failure results, while unmet conditions give
 * an Unavailable failure.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.main_entities.Distance
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.routes.Route
import com.calrarex.domain.settings.Settings
import com.calrarex.webservices.routes.RouteInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class OrderPriceCalculator(
    val settingsService: SettingsService,
    val currentOrdersService: CurrentOrdersService,
    val accountService: AccountService,
    val firmsService: FirmsServiceImpl,
    val carClassesService: CarClassesService,
    val appModuleInfo: AppModuleInfo
) : OrderPaymentRepository, BaseService() {

    /**
     * The cast throws ClassCastException at construction if settingsService is any other
     * implementation.
     */
    val settingsImpl = settingsService as SettingsServiceImpl

    /**
     * Set through setLoading. While true, calculatePrice may run even when current orders exist.
     */
    private var enabled: Boolean = false

    /**
     * Discount for the current account: the configured amount if the account's
     * category (counted from 1) is one of the discounted categories, otherwise 0.
     */
    val discountAmount: Double
        get() {
            // An UNDEFINED discount setting means no discount, whatever the category.
            if (settingsService.discountSettings().value == Settings.Discount.UNDEFINED)
                return 0.0
            // Example: category 2 becomes tariff 3, which must appear in the discount categories.
            val riderTarif = accountService.observeAccount().value?.category.orZero() + 1
            val amount = settingsService.discountSettings().value.amount
            return if (!settingsService.discountSettings().value.categories.contains(riderTarif))
                0.0
            else amount
        }

    override fun setLoading(value: Boolean) {
        enabled = value
    }

    override suspend fun calculatePrice(order: Order): Result<PriceCalculation> {
        // All four must hold: no current orders or loading enabled; order creation not busy; at
        // least two points if a destination is required; and at least two points unless
        // calculation without a destination is allowed.
        return if ((currentOrdersService.orders.value.isEmpty() || enabled)
            && !OrderCreation.isBusy.value
            && (!settingsImpl.destinationRequired.value || order.points.size >= 2)
            && (settingsImpl.calculateWithoutDestination.value || order.points.size >= 2)
        ) {
            try {
                AppLogger.info("Calculating order: ${createPriceRequest(order)}")
                // firstOrNull()!! throws for an order without car classes. The catch below turns
                // that into a failure result.
                val result = PriceApi.calculate(
                    createPriceRequest(order),
                    order.points.size,
                    order.carClasses.firstOrNull()!!.id
                )
                AppLogger.info("Price calculation result: ${result.classPrices}")

                val stops = order.points.map { LatLng(it.latitude, it.longitude) }
                val travelTimes = pathTime(stops)
                AppLogger.info("travelTimes: " + travelTimes)
                // anyFixedPriceEnabled is passed as isPreliminary, so NotFixed prices become
                // AnyFixed while it is set.
                val prices = buildCarClassPrices(result, settingsImpl.anyFixedPriceEnabled.value)
                val routes = buildRoute(
                    result,
                    order.points.map { LatLng(it.latitude, it.longitude) },
                    travelTimes
                )
                Result(PriceCalculation(prices, routes))
            } catch (e2: Exception) {
                AppLogger.error(e2.toString())
                // Every exception is logged and returned as a failure, but only those mapped to
                // Unexpected also print a stack trace.
                if (e2.mapToError() is AppError.Unexpected) {
                    e2.printStackTrace()
                }
                e2.toFailureResult()
            }
        } else {
            Result.failure(OrderPaymentRepository.Failure.Unavailable)
        }
    }

    fun createPriceRequest(order: Order): String {
        // Without an account, the phone number is an empty string.
        val riderTel = accountService.observeAccount().value?.let { account ->
            account.phoneNumber
        } ?: ""

        val culture = ResourcesContainer.selectedLanguage.value.code
        // An empty selected language code falls back to the default code.
        val cultureNotEmpty = if (culture.isEmpty())
            ResourcesContainer.defaultLanguageCode
        else culture

        val firms = TelsaNixFirmHelper.loadTelsaNixFirm()
        // With no stored firm, the payment type is -1.
        val paymentType = firms?.paymentType ?: -1

        return buildPriceRequest(
            order,
            true,
            riderTel,
            cultureNotEmpty,
            paymentType,
            settingsImpl.clientId,
            AndroidLocationService.locationState.value,
            null,
            appModuleInfo
        )
    }

    /**
     * Adds one price per result class whose id matches a known car class; `continue` skips unknown
     * ids. A positive discount reduces the calculated price, or the basic price if the calculated
     * one isn't positive. Example: calculated 500 with discount 50 gives 450; calculated 0 and
     * basic 300 give 250. The discount getter is read again for each class.
     */
    fun buildCarClassPrices(
        result: PriceCalculationResult,
        isPreliminary: Boolean
    ): List<PriceList.CarClassPrice> {
        val prices = ArrayList<PriceList.CarClassPrice>()
        for (carClassPrice in result.classPrices) {
            prices.add(
                carClassesService.carClasses.value.find { carClassPrice.carClassId == it.id }?.let {
                    PriceList.CarClassPrice(
                        it,
                        Price(
                            carClassPrice.basicPrice,
                            if (discountAmount > 0)
                                (if (carClassPrice.calculatedPrice > 0)
                                    carClassPrice.calculatedPrice - discountAmount
                                else
                                    carClassPrice.basicPrice - discountAmount)
                            else
                                carClassPrice.calculatedPrice,

                            when (carClassPrice.fixType) {
                                PriceCalculationResult.FixType.Minimal -> Price.PriceType.Minimal
                                PriceCalculationResult.FixType.Fixed -> Price.PriceType.OnlyFixed
                                // NotFixed becomes AnyFixed only for preliminary calculations.
                                PriceCalculationResult.FixType.NotFixed -> if (isPreliminary)
                                    Price.PriceType.AnyFixed
                                else
                                    Price.PriceType.NotFixed
                            },
                            result.rate,
                            carClassPrice.surcharge
                        )

                    )
                } ?: continue
            )
        }
        return prices
    }

    /**
     * Returns Route.EMPTY for two or fewer returned points, so the size checks below always pass.
     * Inner points are kept. The first point is replaced by the first requested stop aligned to
     * the first returned segment, and the last likewise with the final segment. Example: returned
     * A,B,C,D and requested P..Q give align(P,A,B), B, C, align(Q,D,C). With no requested stops,
     * return@forEach drops both ends.
     */
    fun buildRoute(
        result: PriceCalculationResult,
        stopsRequested: List<LatLng>,
        pathTimeData: List<RouteInfo>
    ): Route {
        if (result.routePoints.size <= 2)
            return Route.EMPTY

        val stopsReturned = result.routePoints

        // The first and last returned points are aligned with the requested ones
        val firstRequestedPoint = stopsRequested.firstOrNull()
        val lastRequestedPoint = stopsRequested.lastOrNull()

        val alignedStops = buildList<LatLng> {
            (stopsReturned.indices).forEach {
                when {
                    it == 0 && stopsReturned.size >= 2 -> {
                        add(
                            alignToSegment(
                                firstRequestedPoint ?: return@forEach,
                                stopsReturned[it], stopsReturned[it + 1]
                            )
                        )
                    }
                    it == stopsReturned.lastIndex && stopsReturned.size >= 2 -> {
                        add(
                            (alignToSegment(
                                lastRequestedPoint ?: return@forEach,
                                stopsReturned[it], stopsReturned[it - 1]
                            ))
                        )
                    }
                    else -> add(stopsReturned[it])
                }
            }

        }.toList()

        // Each provider result gives one time, using the traffic-aware value when present.
        return Route(
            alignedStops,
            Route.Distance(result.distance),
            pathTimeData.map { Route.Time(it.withTraffic ?: it.withoutTraffic) }
        )
    }

    /**
     * Calls each provider concurrently on the service scope and keeps only non-null results. If
     * any provider throws, awaitAll rethrows, the error is recorded, and an empty list is
     * returned, so the route gets no times.
     */
    suspend fun pathTime(stops: List<LatLng>): List<RouteInfo> =
        try {
            val providers = settingsImpl.routeTimeProviders.value
            AppLogger.info("availableRouteTimeProviders: " + providers.map { m -> m.getName() })
            providers.map { m ->
                scope.async { listOfNotNull(m.provide(stops)) }
            }.awaitAll().flatten()
        } catch (e: Exception) {
            CrashlyticsLogger.recordException(e)
            AppLogger.error(e.toString())
            listOf()
        }

}
