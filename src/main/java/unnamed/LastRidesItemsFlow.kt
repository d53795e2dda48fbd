package unnamed

import androidx.paging.PagingData
import androidx.paging.map
import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The list's rows: each loaded ride is remembered by the view model and mapped to its row.
 */
class LastRidesItemsFlow(
    pagingFlow: Flow<PagingData<Order>>,
    viewModel: LastRidesViewModel,
) : Flow<PagingData<LastRideItem>> by pagingFlow.map({ data ->
    val mapping = LastRideMapping(viewModel)
    data.map { order ->
        viewModel.onLoaded(order)
        mapping(order)
    }
})
