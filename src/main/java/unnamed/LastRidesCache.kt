package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.current_orders.Car
import com.calrarex.domain.current_orders.ClientInfo
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderRating
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.drivers.Driver
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.routes.Route
import com.calrarex.webapi.api_models.LastRideApiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LastRidesCache(accountService: AccountService) : BaseService(), LastRidesRepository {
    private val cache: HashMap<Int, List<Order>> = HashMap()

    init {
        val accountFlow: Flow<Account?> = accountService.accountFlow();
        // Cached pages are dropped whenever an account is emitted
        accountFlow.onEach { currentValue: Account? ->
            if (currentValue != null) {
                cache.clear();
            }
        }.launchIn(scope);
    }

    override fun onOrderRated(order: Order) {
        // Only the first cached page holding this id is updated. If the order is not cached,
        // nothing happens.
        val entry: Map.Entry<Int, List<Order>> = cache.entries.firstOrNull { (_, value) ->
            value.any {
                    lastOrder: Order ->
                lastOrder.id == order.id
            }
        } ?: return;

        val orders: MutableList<Order> = entry.value.toMutableList();
        // This is never -1, because the entry was chosen for containing this id.
        val indexOfOrder: Int = entry.value.indexOfFirst({lastOrder: Order -> lastOrder.id == order.id});
        orders[indexOfOrder] = orders[indexOfOrder].copy(rating = OrderRating(5, orders[indexOfOrder].rating.comment));

        // The page list is replaced rather than edited, because findAll hands the cached list
        // straight to callers.
        cache[entry.key] = orders;
    }

    override suspend fun findAll(page: Int): List<Order> {
        val cachedPage: List<Order>? = cache[page];
        // An empty cached page is not served, so empty results are fetched again on every call.
        if (cachedPage != null && cachedPage.isNotEmpty()) {
            return cachedPage;
        }
        // The client receives page * 10, so page 0 asks for 0 and page 3 asks for 30.
        val lastRides: List<LastRideApiModel> = LastRidesClient.getLastRides(page * 10);
        val orders: List<Order> = lastRides.map {
            Order(
                it.id,
                OrderStatus.COMPLETED,
                if (it.cardToken.isNullOrEmpty()) {
                    PaymentMethod.Cash
                } else {
                    PaymentMethod.Card.EMPTY
                },
                Route.EMPTY,
                it.driverId?.let { driverId: Int ->
                    Driver(
                        driverId,
                        it.driverName ?: "",
                        it.driverPhone ?: "",
                        LatLng.NONE,
                        null,
                        it.driverPhoto,
                        0,
                        null,
                        null,
                        Car(
                            it.carModel ?: "",
                            it.carColor ?: "",
                            it.carPlate ?: ""
                        ),
                        0.0
                    )
                },
                null,
                it.addresses.map(TelsaNixFirmHelper::toGeoPoint),
                it.createdAt?.parseLocalDateTime("d.M.yy HH:mm"),
                null,
                it.startedAt?.parseLocalDateTime("d.M.yy HH:mm"),
                it.finishedAt?.parseLocalDateTime("d.M.yy HH:mm"),
                emptyList(),
                0.0,
                Price(
                    (it.price ?: "").parseAmount(),
                    (it.price ?: "").parseAmount(),
                    Price.PriceType.OnlyFixed,
                    0.0,
                    0.0
                ),
                0.0,
                emptyList(),
                ClientInfo.EMPTY,
                "",
                emptyList(),
                false,
                when (val score: Int = it.ratingScore.orZero()) {
                    in 1..5 -> {
                        // Any score outside 1..5 maps to OrderRating.EMPTY instead of a rating.
                        OrderRating(score, it.ratingComment ?: "")
                    }
                    else -> {
                        OrderRating.EMPTY
                    }
                },
                it.clientComment ?: "",
                false,
                emptyList(),
                it.cardToken,
                -1
            )
        };

        // The page is stored even when empty, but it is only reused once it has entries.
        cache[page] = orders;
        return orders;
    }
}
