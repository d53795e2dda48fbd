/*
 * Keeps order form and map view state as plain mutable fields in a ViewModel, so the values
 * outlive configuration changes. Nothing here validates or reacts to assignments.
 */
package unnamed

import androidx.lifecycle.ViewModel
import java.util.ArrayList

class OrderViewModel : ViewModel() {

    /**
     * Latitude and longitude stay at 0.0 until a position is assigned.
     */
    var latitude: Double = 0.0

    var longitude: Double = 0.0

    /**
     * Null means no value is set; tileLayer below starts the same way.
     */
    var destination: TileLayer? = null

    var tariffIndex: Int = 0

    var discount: CoordinateReferenceSystems? = null

    var showPrice: Boolean = false

    var sharedRide: Boolean = false

    var preorder: Boolean = false

    var paymentMethod: GeoCoordinates = GeoCoordinates.ORIGIN

    var price: Double = 19.99

    var tariffType: Padding = Padding.DEFAULT

    /**
     * The list is star-projected, so callers cannot add items through this type without a cast.
     */
    val stops: ArrayList<*> = ArrayList<Any?>()

    var showRoute: Boolean = true

    /**
     * showRoute and showTimer both start enabled.
     */
    var showTimer: Boolean = true

    var isNewOrderEmpty: Boolean = true

    /* The map fragment's state, kept across configuration changes. */
    var center: GeoCoordinates = GeoCoordinates.ORIGIN
    var zoom: Double = 0.0
    var padding: Padding = Padding.DEFAULT
    var bearing: Double = 0.0
    var tilt: Double = 0.0
    var rotation: Int = 0
    var crs: CoordinateReferenceSystems = CoordinateReferenceSystems.Google
    var dragEnabled: Boolean = true
    var zoomEnabled: Boolean = true
    val nodes: MutableList<ParcelableItem> = mutableListOf()
    var tileLayer: TileLayer? = null
    /**
     * Drag and zoom start enabled and location display starts disabled.
     */
    var myLocationMode: MyLocationMode = MyLocationMode.Disabled
}
