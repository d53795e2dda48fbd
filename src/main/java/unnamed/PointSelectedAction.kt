/*
 * For a chosen index, stores a selection handler for that point list and index in the fragment,
 * then sends newly built arguments as the result.
 */
package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment

class PointSelectedAction(
    private val fragment: OneRowSearchFragment,
    private val points: List<GeoPoint>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.apply {
            pointSelectedHandler = PointSelectionHandler(fragment, points, index)
            updateResult(createArguments())
        }
    }
}
