/*
 * Serves completed rides page by page, turning each remote last-ride record into an Order and
 * keeping each page of results in an in-memory map keyed by page number. fetchOrders returns a
 * stored non-empty page directly, and otherwise fetches, maps and stores that page. updateOrder
 * swaps a changed order into the stored page that holds its id. The account flow is collected in
 * the base service's scope from construction onward, and it clears every stored page when it emits
 * a non-null account.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderRating
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.price_calculation.Price
import com.calrarex.webapi.api_models.LastRideApiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LastRidesCache(accountService: AccountService) : BaseService(), OrderDataSource {
    private val cache: HashMap<Int, List<Order>> = HashMap()

    init {
        val accountFlow: Flow<Account?> = accountService.observeAccount();
        // Cached pages are dropped whenever an account is emitted
        accountFlow.onEach { currentValue: Account? ->
            if (currentValue != null) {
                // A null account leaves the stored pages in place.
                cache.clear();
            }
        }.launchIn(scope);
    }

    /**
     * Does nothing when no stored page holds the id. When several pages hold it, only the first
     * entry found in the map's iteration order is updated, and only the first matching order in
     * that page.
     */
    override fun updateOrder(order: Order) {
        val entry: Map.Entry<Int, List<Order>> = cache.entries.firstOrNull { (_, value) ->
            value.any {
                    lastOrder: Order ->
                lastOrder.id == order.id
            }
        } ?: return;

        val orders: MutableList<Order> = entry.value.toMutableList();
        // The index is taken from the original list, which has the same order as the copy. It
        // cannot be -1 because the entry was chosen for holding this id.
        val indexOfOrder: Int = entry.value.indexOfFirst({lastOrder: Order -> lastOrder.id == order.id});
        orders[indexOfOrder] = order;

        // The page list is replaced rather than edited, because fetchOrders hands the cached list
        // straight to callers.
        cache[entry.key] = orders;
    }

    override suspend fun fetchOrders(page: Int): List<Order> {
        val cachedPage: List<Order>? = cache[page];
        // An empty stored page counts as a miss, so that page is fetched again.
        if (cachedPage != null && cachedPage.isNotEmpty()) {
            return cachedPage;
        }
        // The client receives page times 10, so page 2 passes 20.
        val lastRides: List<LastRideApiModel> = LastRidesClient.getLastRides(page * 10);
        val orders: List<Order> = lastRides.map {
            Order(
                id = it.id,
                status = OrderStatus.COMPLETED,
                driver = it.driverId?.let { driverId: Int ->
                    Order.Driver(
                        driverId,
                        it.driverName ?: "",
                        it.driverPhone ?: "",
                        it.driverPhoto,
                        0,
                        Order.Car(
                            it.carModel ?: "",
                            it.carColor ?: "",
                            it.carPlate ?: ""
                        )
                    )
                },
                points = it.addresses.map(TelsaNixFirmHelper::toGeoPoint),
                creationDate = it.createdAt?.parseLocalDateTime("d.M.yy HH:mm"),
                startedAt = it.startedAt?.parseLocalDateTime("d.M.yy HH:mm"),
                finishedAt = it.finishedAt?.parseLocalDateTime("d.M.yy HH:mm"),
                price = Price(
                    (it.price ?: "").parseAmount(),
                    (it.price ?: "").parseAmount(),
                    Price.PriceType.OnlyFixed
                ),
                rating = when (val score: Int = it.ratingScore.orZero()) {
                    in 1..5 -> {
                        // Only scores from 1 through 5 keep their rating and comment, so a score
                        // of 6 gives EMPTY.
                        OrderRating(score, it.ratingComment ?: "")
                    }
                    else -> {
                        OrderRating.EMPTY
                    }
                },
                description = it.clientComment ?: ""
            )
        };

        // The stored page overwrites any earlier list for this page, including an empty one.
        cache[page] = orders;
        return orders;
    }
}
