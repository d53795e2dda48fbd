package unnamed

import androidx.paging.PagingConfig

/** How the ride history is paged: ten rides a page, read from [repository]. */
class LastRidesPager(val repository: OrderRepository) {
    val pagingConfig = PagingConfig(pageSize = 10, enablePlaceholders = false)
}
