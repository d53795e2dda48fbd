/*
 * Returns the zone name for the selected location. It falls back to mainKey's "zone" text when no
 * location is selected or the resolver gives no name.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

class ZoneNameLookupCoroutine(
    private val viewModel: MainViewModel
) {
    suspend fun run(): String {
        val selectedLatLng = viewModel.locationSource.getSelectedLatLng().value as LatLng?
            ?: return mainKey.getText("zone")
        val zoneName = viewModel.zoneResolver.findZoneName(selectedLatLng).valueOrNull() as String?
        return zoneName ?: mainKey.getText("zone")
    }
}
