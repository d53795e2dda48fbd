package unnamed

import androidx.paging.PagingSource
import com.calrarex.domain.current_orders.Order

/** Makes a new paging source over the pager's history each time the list is (re)loaded. */
class LastRidesSourceFactory(private val pager: LastRidesPager) : () -> PagingSource<Int, Order> {
    override fun invoke(): PagingSource<Int, Order> = LastRidesPagingSource(pager.repository)
}
