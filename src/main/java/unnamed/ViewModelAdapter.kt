package unnamed

import android.annotation.SuppressLint
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The nearest services screen: finds the phone's location, asks firmRepository for the firms near
 * it, filters them by name, and emits Navigate with the firm the user taps.
 */
class ViewModelAdapter(private val firmRepository: FirmRepository) : BaseViewModel() {

    sealed class Effect {
        class Navigate(val firm: Firm) : Effect()
    }

    val state = MutableStateFlow<ListState>(ListState.Loading)

    /**
     * No replay: a tap while the screen is not collecting is dropped.
     */
    val events = MutableSharedFlow<Effect>()

    private var firms: List<Firm> = emptyList()
    private var filter: String = ""

    init {
        coroutineScope.launch { load() }
    }

    private suspend fun load() {
        state.value = ListState.Loading
        val location = currentLocation()
        if (location == null) {
            state.value = ListState.Error(CommonError.NotAvailable.toErrorMessage())
            return
        }
        val result = firmRepository.fetchFirmsNear(location)
        val error = result.error
        if (error != null) {
            state.value = ListState.Error(error.toErrorMessage())
            return
        }
        firms = result.value.orEmpty()
        publish()
    }

    /**
     * Shows only the firms whose name contains text, ignoring case.
     */
    fun filterChanged(text: CharSequence) {
        filter = text.toString().trim()
        // While loading or after an error there is no list to filter yet.
        if (state.value is ListState.Content || state.value is ListState.Empty) publish()
    }

    private fun publish() {
        val shown = firms.filter { it.name.contains(filter, ignoreCase = true) }
        state.value = if (shown.isEmpty())
            ListState.Empty(ResourcesContainer.getLocalizer("service-choose").getString("emptyFirms"))
        else
            ListState.Content(shown.map { firm -> ListState.Item(firm) { select(firm) } })
    }

    private fun select(firm: Firm) {
        coroutineScope.launch { events.emit(Effect.Navigate(firm)) }
    }

    /**
     * One fix from the fused location client; null without a client, without a fix or on failure.
     * The screen opens only after the location permission is granted.
     */
    @SuppressLint("MissingPermission")
    private suspend fun currentLocation(): LatLng? {
        val client = CoreAndroidExtensionsInitializer.fusedLocationClient ?: return null
        val cancellation = CancellationTokenSource()
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancellation.cancel() }
            client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cancellation.token)
                .addOnSuccessListener { location ->
                    continuation.resume(location?.let { LatLng(it.latitude, it.longitude) })
                }
                .addOnFailureListener { continuation.resume(null) }
                .addOnCanceledListener { continuation.resume(null) }
        }
    }
}
