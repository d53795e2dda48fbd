package unnamed

import java.util.ArrayList

class OrderViewModel : ViewModel() {

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    /**
     * Must be assigned before the first read, or lateinit throws.
     */
    lateinit var destination: Location2

    var tariffIndex: Int = 0

    var discount: Discount? = null

    var showPrice: Boolean = false

    var sharedRide: Boolean = false

    var preorder: Boolean = false

    var paymentMethod: GeoCoordinates = GeoCoordinates.ORIGIN

    var price: Double = 19.99

    var tariffType: Padding = Padding.DEFAULT

    /**
     * Star-projected, so nothing can be added through this reference.
     */
    val stops: ArrayList<*> = ArrayList<Any?>()

    var showRoute: Boolean = true

    var showTimer: Boolean = true

    var isNewOrderEmpty: Boolean = true
}
