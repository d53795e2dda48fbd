package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The addresses the client's orders went to, the latest first, offered by the search before any
 * text is typed.
 */
class AddressHistoryService {
    private val history = MutableStateFlow<List<GeoPoint>>(emptyList())

    fun addresses(): StateFlow<List<GeoPoint>> = history

    /** Puts the points of an order made at the head of the history, each address once. */
    fun remember(points: List<GeoPoint>) {
        history.value = (points + history.value).distinctBy { it.displayName }
    }
}
