/*
 * Keeps one process-wide location state on top of the fused location client. The same state flow
 * is exposed by both lastLocation and locationUpdates, and isLocationEnabled turns provider-change
 * broadcasts into a boolean flow with repeats removed. startLocationUpdates sets isStarted, checks
 * location settings through the activity given to setActivity if one is still reachable, and then
 * subscribes the callback on the main looper. getLocationOnce asks for a single fix only while
 * updates are not started; after that it returns the state flow's current value.
 */
package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference

internal object AndroidLocationService : LocationService {
    val locationState = MutableStateFlow<LatLng?>(null)
    /**
     * Read once when the object is created; if it is null, startLocationUpdates logs and returns,
     * and getLocationOnce returns null.
     */
    var locationClient: FusedLocationProviderClient? = CoreAndroidExtensionsInitializer.fusedLocationClient
    /**
     * Held weakly so this object does not keep an activity alive; once it is collected, the
     * settings check is skipped.
     */
    var activityRef: WeakReference<Activity>? = null
    var activityStale: Boolean = false

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        activityStale = false
    }

    val scope = CoroutineScope(Dispatchers.Main)

    var isStarted = false

    /**
     * Requests updates every 2000 ms at balanced power, but accepts them as often as every 1000 ms
     * when they are available sooner.
     */
    val locationRequest = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 2_000L).apply {
        setMinUpdateIntervalMillis(1_000L)
    }.build()

    val locationSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(
        arrayListOf(locationRequest),
    ).setAlwaysShow(true).setNeedBle(false).build()

    val locationCallback = LocationCallbackHandler()

    /** The last known location; null until the first fix. */
    fun lastLocation(): StateFlow<LatLng?> = locationState

    /** Each location the device reports while updates run. */
    fun locationUpdates(): Flow<LatLng?> = locationState

    /** Whether the device's location is switched on; emits again when the user switches it. */
    fun isLocationEnabled(): Flow<Boolean> = callbackFlow {
        // The application context is used here, so the receiver is not tied to any activity's
        // lifetime.
        val context = CoreAndroidExtensionsInitializer.appContext
        val manager = context.getSystemService(LocationManager::class.java)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(LocationManagerCompat.isLocationEnabled(manager))
            }
        }
        // The current state is sent before registering, so each collector gets a value at once
        // instead of waiting for the first broadcast.
        trySend(LocationManagerCompat.isLocationEnabled(manager))
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Unregisters when the collector cancels; without this each collection would leak a
        // registered receiver.
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()

    suspend fun getLocationOnce(): LatLng? {
        return if (!isStarted) {
            try {
                val client = locationClient ?: return null
                suspendCancellableCoroutine<LatLng> { continuation ->
                    val tokenSource = CancellationTokenSource()
                    // The current location is requested from the main thread
                    Handler(Looper.getMainLooper()).post(
                        CurrentLocationRunnable(client, tokenSource, continuation),
                    )
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the caller's coroutine still
                // propagates.
                if (e is CancellationException) throw e
                // Any other failure ends as a null location rather than propagating.
                e.printStackTrace()
                null
            }
        } else {
            // While updates run, the cached state is used instead of a separate request; it is
            // null until a value has been stored.
            locationState.value
        }
    }

    fun startLocationUpdates() {
        if (locationClient == null) {
            Logger2.error("Attempt launch location client which is not initialized")
            return
        }
        // The flag is set before any asynchronous work, so a second call cannot register the
        // callback twice.
        if (isStarted) return
        isStarted = true
        val activity = activityRef?.get()

        // Without a live activity the settings check is skipped, but updates are still requested.
        if (activity != null) {
            // Checks the location settings and lets the activity resolve them on failure
            val client = LocationServices.getSettingsClient(activity)
            val task = client.checkLocationSettings(locationSettingsRequest)
            task.addOnSuccessListener(LocationSettingsSuccessListener)
            task.addOnFailureListener(LocationSettingsFailureListener(activity))
        }

        Logger2.info("Started location updates")
        // The permission lint check is suppressed, so location permission must already be granted
        // before this call.
        @Suppress("MissingPermission")
        locationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }
}
