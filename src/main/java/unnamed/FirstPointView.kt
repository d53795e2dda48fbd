package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/**
 * The pickup point card of the main screen (point A): the route's points, the points of the
 * current order and how many addresses are nearby.
 */
interface FirstPointView {
    fun setPoints(points: List<GeoPoint>)

    fun setCurrentOrderPoints(points: List<GeoPoint>)

    fun setNearestPoints(points: List<GeoPoint>)
}

/** The points card the pickup card and the address card share (OrderFormView builds on it). */
typealias BaseView = FirstPointView
