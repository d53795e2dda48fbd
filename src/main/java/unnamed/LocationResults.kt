package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.google.android.gms.location.LocationResult

/** The latest fix of the result. */
public val LocationResult.toLatLng: LatLng
    get() = LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
