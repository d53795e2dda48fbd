// Stand-in for Play services' fused location client (com.google.android.gms.location.FusedLocationProviderClient, as
// LocationServices.getFusedLocationProviderClient hands it out), which needs the Google Play services app to answer. It
// lives outside that package because a source file there would hide the library's own classes from the build.
package telsanix.standin.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/**
 * The fused location client answered from Android's LocationManager: a request goes to the first enabled provider its
 * priority suits (GPS first for high accuracy, the network first otherwise, the passive provider for passive
 * requests). With no provider enabled there is no fix (null) and no updates. Pending-intent deliveries, availability and
 * mock locations have no LocationManager counterpart here and fail.
 */
@SuppressLint("MissingPermission")
class LocationManagerClient(context: Context) : FusedLocationProviderClient {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val mainExecutor = ContextCompat.getMainExecutor(context)

    /** The LocationManager listener serving each callback or listener the app registered. */
    private val listeners = mutableMapOf<Any, LocationListenerCompat>()

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> =
        ApiKey.getSharedApiKey(LocationServices.API, null, null)

    override fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location?> {
        val provider = providerFor(priority) ?: return Tasks.forResult(null)
        val source = cancellationToken?.let { TaskCompletionSource<Location?>(it) } ?: TaskCompletionSource()
        val signal = CancellationSignal()
        cancellationToken?.onCanceledRequested { signal.cancel() }
        LocationManagerCompat.getCurrentLocation(locationManager, provider, signal, mainExecutor) { source.trySetResult(it) }
        return source.task
    }

    override fun getCurrentLocation(request: CurrentLocationRequest, cancellationToken: CancellationToken?): Task<Location?> =
        getCurrentLocation(request.priority, cancellationToken)

    /** The newest fix any enabled provider has kept. */
    override fun getLastLocation(): Task<Location?> = Tasks.forResult(
        locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    )

    override fun getLastLocation(request: LastLocationRequest): Task<Location?> = getLastLocation()

    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> =
        listen(callback, request, looper = looper) { callback.onLocationResult(LocationResult.create(listOf(it))) }

    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, callback: LocationCallback): Task<Void?> =
        listen(callback, request, executor = executor) { callback.onLocationResult(LocationResult.create(listOf(it))) }

    override fun requestLocationUpdates(request: LocationRequest, listener: LocationListener, looper: Looper?): Task<Void?> =
        listen(listener, request, looper = looper) { listener.onLocationChanged(it) }

    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, listener: LocationListener): Task<Void?> =
        listen(listener, request, executor = executor) { listener.onLocationChanged(it) }

    override fun requestLocationUpdates(request: LocationRequest, intent: PendingIntent): Task<Void?> = unsupported()

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void?> = remove(callback)

    override fun removeLocationUpdates(listener: LocationListener): Task<Void?> = remove(listener)

    override fun removeLocationUpdates(intent: PendingIntent): Task<Void?> = unsupported()

    override fun flushLocations(): Task<Void?> = Tasks.forResult(null)

    override fun getLocationAvailability(): Task<LocationAvailability> = unsupported()

    override fun setMockLocation(location: Location): Task<Void?> = unsupported()

    override fun setMockMode(isMockMode: Boolean): Task<Void?> = unsupported()

    /**
     * Registers [key]'s updates (replacing earlier ones of the same key) on the provider the request's priority suits,
     * delivered on [executor], else on [looper]'s thread, else on the main thread.
     */
    private fun listen(
        key: Any, request: LocationRequest, executor: Executor? = null, looper: Looper? = null, deliver: (Location) -> Unit,
    ): Task<Void?> {
        remove(key)
        val provider = providerFor(request.priority) ?: return Tasks.forResult(null)
        val listener = LocationListenerCompat { deliver(it) }
        val compatRequest = LocationRequestCompat.Builder(request.intervalMillis)
            .setMinUpdateIntervalMillis(request.minUpdateIntervalMillis)
            .setQuality(
                if (request.priority == Priority.PRIORITY_HIGH_ACCURACY) LocationRequestCompat.QUALITY_HIGH_ACCURACY
                else LocationRequestCompat.QUALITY_BALANCED_POWER_ACCURACY
            )
            .build()
        synchronized(listeners) { listeners[key] = listener }
        if (executor != null) {
            LocationManagerCompat.requestLocationUpdates(locationManager, provider, compatRequest, executor, listener)
        } else {
            LocationManagerCompat.requestLocationUpdates(locationManager, provider, compatRequest, listener, looper ?: Looper.getMainLooper())
        }
        return Tasks.forResult(null)
    }

    private fun remove(key: Any): Task<Void?> {
        synchronized(listeners) { listeners.remove(key) }?.let { LocationManagerCompat.removeUpdates(locationManager, it) }
        return Tasks.forResult(null)
    }

    private fun providerFor(priority: Int): String? {
        val order = when (priority) {
            Priority.PRIORITY_HIGH_ACCURACY -> listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            Priority.PRIORITY_PASSIVE -> listOf(LocationManager.PASSIVE_PROVIDER)
            else -> listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        }
        return order.firstOrNull { runCatching { locationManager.isProviderEnabled(it) }.getOrDefault(false) }
    }

    private fun <T> unsupported(): Task<T> =
        Tasks.forException(UnsupportedOperationException("Not served by the device's LocationManager"))
}
