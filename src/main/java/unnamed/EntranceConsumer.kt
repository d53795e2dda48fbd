/*
 * Pushes each emitted point list into MainFragment in a fixed order. The first point's address
 * extra becomes the entrance text, then the fragment handles the new points and refreshes its top
 * gradient.
 */
package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

internal class EntranceConsumer(
    private val mainFragment: MainFragment
) : FlowCollector<List<GeoPoint>> {
    override suspend fun emit(value: List<GeoPoint>) {
        // An empty list or a missing extra yields an empty entrance string.
        val firstPoint = value.getOrNull(0)
        val entrance = firstPoint?.getAddressExtra()
        mainFragment.currentPointsView.setEntrance(entrance ?: "")
        mainFragment.onPointsChanged(value)
        mainFragment.updateTopGradientVisibility()
    }
}
