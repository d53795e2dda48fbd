package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrarex.domain.current_orders.Order

/**
 * The ride history a page at a time, pages numbered from 0; an empty page ends the list and a
 * failed fetch shows as a load error.
 */
class LastRidesPagingSource(private val repository: OrderRepository) : PagingSource<Int, Order>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        val page = params.key ?: 0
        val result = repository.fetchOrders(page)
        val orders = result.value ?: return LoadResult.Error(IllegalStateException("Rides not loaded: ${result.error}"))
        return LoadResult.Page(orders, if (page > 0) page - 1 else null, if (orders.isEmpty()) null else page + 1)
    }

    override fun getRefreshKey(state: PagingState<Int, Order>): Int? = null
}
