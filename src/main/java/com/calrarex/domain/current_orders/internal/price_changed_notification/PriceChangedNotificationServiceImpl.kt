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
        // An unseen order defaults to not shown with oldPrice 0.0.
        val existing = notifications.get(order.id) ?: Notification(false, 0.0)
        val isShown = existing.isShown
        val oldPrice = existing.oldPrice
        if (!isShown) {
            // Marked shown before the price check, so each order id gets one chance to emit;
            // oldPrice is carried over, never updated here.
            notifications[order.id] = Notification(true, oldPrice)
            // With the default 0.0, any positive price emits, e.g. 150.0 > 0.0.
            if (order.price.value > oldPrice) {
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
