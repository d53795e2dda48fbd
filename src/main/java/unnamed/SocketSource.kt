package unnamed

import com.calrarex.webapi.api_models.ChatMessageApiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** What the firm's socket tells the app besides orders: counters, banners, alerts and chat messages. */
interface SocketSource {
    fun newsCount(): Flow<Int>
    fun promoCount(): Flow<Int>
    fun banners(): Flow<Banner>
    fun chatMessages(): Flow<ChatMessageApiModel>
    fun connectedState(): StateFlow<Boolean>
    fun alerts(): Flow<Alert>
    fun close()
}
