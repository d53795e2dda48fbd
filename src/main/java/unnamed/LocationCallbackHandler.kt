package unnamed

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationCallbackHandler : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // The converted location is emitted on the service's scope because this callback cannot
        // suspend.
        AndroidLocationService.locationState.emitInScope(
            AndroidLocationService.scope, result.toLatLng
        )
    }

    /**
     * Availability changes are ignored, so only location results update the state.
     */
    override fun onLocationAvailability(availability: LocationAvailability) {

    }
}
