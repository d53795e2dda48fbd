/*
 * Formats a coordinate as latitude and longitude joined by a bare comma, for example 55.75,37.61.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

public object LatLngFormatter : (LatLng) -> String {
  public override operator fun invoke(latLng: LatLng): String {
    return latLng.latitude.toString() + "," + latLng.longitude.toString()
  }
}
