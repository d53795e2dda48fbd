package com.calrarex.domain.current_orders.internal.price_changed_notification

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.ObservableMap
import unnamed.PriceChangedNotificationService
import unnamed.AppPreferences

class PriceChangedNotificationServiceImpl : PriceChangedNotificationService {
    
    private val orderChannel = MutableSharedFlow<Order>()
    
    private val notifications: ObservableMap<Int, Notification> =
        try {
            AppPreferences.storage.getString("PriceChangedNotificationServiceImpl::notifications").let {
                if (it == null) ObservableMap() else ObservableMap(HashMap(Json.decodeFromString<MutableMap<Int, Notification>>(it)))
            }
        } catch (e: Exception) {
            ObservableMap()
        }.apply {
            // Persist every change so shown notifications survive a restart
            onChanged = {
                AppPreferences.storage.putString("PriceChangedNotificationServiceImpl::notifications", Json.encodeToString<Map<Int, Notification>>(it))
            }
        }
    
    override suspend fun onOrderUpdate(order: Order) {
        // An unseen order is recorded as not shown with its current price as oldPrice.
        val existing = notifications.get(order.id)
        if (existing == null) {
            notifications[order.id] = Notification(false, order.price.value)
            return
        }
        val isShown = existing.isShown
        val oldPrice = existing.oldPrice
        if (!isShown) {
            // Marked shown only when the price rises above the stored oldPrice,
            // so each order id emits at most once.
            if (order.price.value > oldPrice) {
                notifications[order.id] = Notification(true, order.price.value)
                orderChannel.emit(order)
            }
        }
    }
    
    override val getOrderChannel: Flow<Order>
        get() = orderChannel
    
    @Serializable
    private data class Notification(
        val isShown: Boolean,
        val oldPrice: Double,
    )
}
