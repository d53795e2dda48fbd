package unnamed

import android.app.Activity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/** The device's location settings already suit the location updates: nothing to do. */
object LocationSettingsSuccessListener : OnSuccessListener<LocationSettingsResponse> {
    override fun onSuccess(response: LocationSettingsResponse) {
        Logger2.info("Location settings satisfied")
    }
}

/**
 * The location settings don't suit the updates: where the system can fix them, the user is asked
 * to turn location on (request code 2426, the code the settings check is sent with).
 */
class LocationSettingsFailureListener(private val activity: Activity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (e is ResolvableApiException) {
            runCatching { e.startResolutionForResult(activity, 2426) }
        } else {
            Logger2.error("Location settings check failed: $e")
        }
    }
}
