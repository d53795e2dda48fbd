package unnamed

import android.net.Uri
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The [ServiceProvider] the app creates. A link's query names the event:
 * `token` and `phone` sign in (the messenger bots' answer), `from` and `to` ("lat,lng", with
 * optional `firm_id` and `service_id`) ask for an order between two points, `news_id` opens a
 * piece of news. Each kind keeps only its latest event until [register] marks it handled.
 */
class DeepLinkServiceImpl : BaseService(), ServiceProvider {

    private val pending = java.util.concurrent.ConcurrentHashMap<KClass<out MainEvent>, MainEvent>()

    private val events = MutableSharedFlow<MainEvent>(replay = 1)

    override val stateFlow: Flow<MainEvent> = events

    override fun handleDeepLink(uriString: String) {
        val event = try {
            parse(Uri.parse(uriString))
        } catch (e: Exception) {
            Logger.warn("Unreadable deep link $uriString: $e")
            null
        } ?: return
        pending[event::class] = event
        events.emitInScope(scope, event)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : MainEvent> getService(clazz: KClass<T>): T? = pending[clazz] as T?

    /**
     * Marks [callback] handled, so it is not taken again.
     */
    override fun register(callback: MainEvent) {
        pending.remove(callback::class, callback)
    }

    private fun parse(uri: Uri): MainEvent? {
        val token = uri.getQueryParameter("token")
        val phone = uri.getQueryParameter("phone")
        if (!token.isNullOrEmpty() && !phone.isNullOrEmpty()) {
            return MainEvent.Authorize(token, phone)
        }
        val from = uri.getQueryParameter("from")?.toLatLng()
        val to = uri.getQueryParameter("to")?.toLatLng()
        if (from != null && to != null) {
            return MainEvent.TwoGisCalculateOrder(
                from,
                to,
                uri.getQueryParameter("firm_id")?.toIntOrNull(),
                uri.getQueryParameter("service_id")?.toIntOrNull(),
            )
        }
        return uri.getQueryParameter("news_id")?.toIntOrNull()?.let { MainEvent.OpenNews(it) }
    }

    private fun String.toLatLng(): LatLng? {
        val parts = split(",")
        val latitude = parts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
        val longitude = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
        return LatLng(latitude = latitude, longitude = longitude)
    }
}
