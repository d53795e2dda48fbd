package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint

/** Where the point is. */
fun GeoPoint.toLatLng(): LatLng = LatLng(latitude, longitude)
