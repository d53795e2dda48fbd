package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * Current order and order list are hot state flows; loading suspends.
 */
interface OrderSource {
    fun getOrdersFlow(): StateFlow<PhoneMask>

    fun getOrderListFlow(): StateFlow<List<PhoneMask>>

    suspend fun loadCurrentOrder(): StringTransform
}
