package unnamed

import android.annotation.SuppressLint
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Asks the client once for the current location and resumes the continuation with it; no fix or
 * a failure resumes it with an exception. Cancelling the continuation cancels the request.
 */
class CurrentLocationRunnable(
    private val client: FusedLocationProviderClient,
    private val tokenSource: CancellationTokenSource,
    private val continuation: CancellableContinuation<LatLng>,
) : Runnable {
    @SuppressLint("MissingPermission")
    override fun run() {
        continuation.invokeOnCancellation { tokenSource.cancel() }
        client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, tokenSource.token)
            .addOnSuccessListener { location ->
                if (location != null) {
                    continuation.resume(LatLng(location.latitude, location.longitude))
                } else {
                    continuation.resumeWithException(IllegalStateException("No current location"))
                }
            }
            .addOnFailureListener { continuation.resumeWithException(it) }
    }
}
