/*
 * Backs a screen for entering a custom address: it keeps the editable form in LiveData and sends
 * one-shot effects through a shared flow. At creation, either the first device location or a 2500
 * ms fallback creates the initial form, whichever comes first, and marks location as ready.
 * Location changes are ignored until then. The view sends Action objects to onAction. Depending on
 * the action, the form is updated, has its type toggled, or is trimmed and validated on Submit. A
 * valid form is saved as a favorite address on the IO dispatcher, followed by Finish or ShowError.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomAddressViewModel(
    private val favoriteAddresses: FavoriteAddressesService,
    private val settings: SettingsService,
    internal val addressService: AddressService
): ViewModel() {

    /**
     * Allows only one pending form move at a time, because searchAt cancels this job before
     * launching a new one.
     */
    private var searchJob: Job? = null
    /**
     * Holds the fallback job so that the first device location can cancel it.
     */
    private var locationJob: Job? = null

    /**
     * Set by whichever init path runs first. While it is false, searchAt does nothing, so an early
     * LocationChange does not move the form.
     */
    private var locationReady: Boolean = false

    private val dispatcher = AndroidLocationService

    internal val formData = MutableLiveData<CustomAddressForm>()
    val formState: LiveData<CustomAddressForm> = formData

    /**
     * There is no replay or buffer, so effects emitted while nothing collects are dropped.
     */
    private val effects = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = effects.asSharedFlow()

    val loading: Flow<Boolean> = favoriteAddresses.loadingState()

    /**
     * Read once at construction and never updated here. It is the fallback when a changed or
     * submitted form has a zero coordinate.
     */
    private var lastLocation: LatLng? = settings.defaultLocation().value

    class Factory(
        private val favoriteAddresses: FavoriteAddressesService,
        private val settings: SettingsService,
        private val addressService: AddressService
    ): ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other class fails with IllegalArgumentException, so the unchecked cast below
            // only ever sees this class.
            require(modelClass == CustomAddressViewModel::class.java)
            return CustomAddressViewModel(favoriteAddresses, settings, addressService) as T
        }

    }

    init {

        // Fallback path that starts from the settings default location when no device location has
        // cancelled this job first.
        locationJob = CoroutineUtils.launchDelayed(viewModelScope, 2500L) {
            locationReady = true

            // A form the view already set through FormChange in the meantime is kept.
            if (formData.value == null) {
                formData.value = CustomAddressForm(
                    formType = CustomAddressForm.FormType.Address,
                    location = settings.defaultLocation().value,
                    city = "", street = "", house = "",
                    orgName = "", orgAddress = "",
                    commentForDriver = "", entrance = ""
                )
            }

            // Applies the default location to whatever form is now present, including one the view
            // set earlier.
            searchAt(settings.defaultLocation().value)
        }

        viewModelScope.launch {
            // Only the first non-null location counts. If the fallback already ran, locationReady
            // is true, so this location is dropped and the form stays at the default.
            dispatcher.locationState.filterNotNull().take(1).collect { location ->
                locationJob?.cancel()

                if (!locationReady) {
                    locationReady = true

                    if (formData.value == null) {
                        formData.value = CustomAddressForm(
                            formType = CustomAddressForm.FormType.Address,
                            location = location,
                            city = "", street = "", house = "",
                            orgName = "", orgAddress = "",
                            commentForDriver = "", entrance = ""
                        )
                    }

                    searchAt(location)
                }
            }
        }

    }

    /**
     * Does nothing until an init path has set locationReady, and each call cancels the previous
     * pending update so only the latest point is applied.
     */
    private fun searchAt(location: LatLng) {
        if (locationReady) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                // Moves the current form to the picked point
                val current = formData.value ?: return@launch
                formData.value = current.copy(location = location)
            }
        }
    }

    fun onAction(action: Action) {
        viewModelScope.launch {
            when (action) {
                is Action.FormChange -> {
                    // A latitude or longitude of exactly 0.0 counts as no position. For example,
                    // (0.0, 37.5) becomes lastLocation, or LatLng.NONE when that is null.
                    val location = if (action.form.location.latitude == 0.0 || action.form.location.longitude == 0.0) {
                        lastLocation ?: LatLng.NONE
                    } else {
                        action.form.location
                    }

                    formData.value = action.form.copy(location = location)
                }

                is Action.Submit -> {
                    // Trims every text field and applies the same zero-coordinate fallback as
                    // FormChange before validation.
                    val form = action.form.let { form ->
                        val location = if (form.location.latitude == 0.0 || form.location.longitude == 0.0) {
                            lastLocation ?: LatLng.NONE
                        } else {
                            form.location
                        }
                        form.copy(
                            location = location,
                            city = form.city.trim(),
                            street = form.street.trim(),
                            house = form.house.trim(),
                            orgName = form.orgName.trim(),
                            orgAddress = form.orgAddress.trim(),
                            entrance = form.entrance.trim(),
                            commentForDriver = form.commentForDriver.trim()
                        )
                    }

                    // Collects the labels of empty required fields, where city and entrance are
                    // required for both form types.
                    val notFilledFields = mutableListOf<String>()

                    if (form.city.isEmpty()) {
                        notFilledFields += getCustomAddressKey().getString("city")
                    }

                    if (form.entrance.isEmpty()) {
                        notFilledFields += getCustomAddressKey().getString("entrance")
                    }

                    // Street and house are required for Address, and organization name and address
                    // are required for Organization.
                    when (form.formType) {
                        CustomAddressForm.FormType.Address -> {
                            if (form.street.isEmpty()) {
                                notFilledFields += getCustomAddressKey().getString("street")
                            }

                            if (form.house.isEmpty()) {
                                notFilledFields += getCustomAddressKey().getString("house")
                            }
                        }

                        CustomAddressForm.FormType.Organization -> {
                            if (form.orgName.isEmpty()) {
                                notFilledFields += getCustomAddressKey().getString("organization")
                            }

                            if (form.orgAddress.isEmpty()) {
                                notFilledFields += getCustomAddressKey().getString("organizationAddress")
                            }
                        }
                    }

                    // On failure, the trimmed form is written back and the labels are joined one
                    // per line after a leading newline. Empty city and house give newline, city
                    // label, newline, house label.
                    if (notFilledFields.isNotEmpty()) {
                        formData.value = form
                        val text = getCustomAddressKey().getFormattedString(
                            "notAllFieldsFilled",
                            notFilledFields.joinToString("\n", prefix = "\n")
                        )
                        effects.emit(Effect.ShowError(text))
                        return@launch
                    }

                    // Saving runs in a separate coroutine, and this path never writes the trimmed
                    // form back to formData.
                    viewModelScope.launch {
                        val result = withContext(Dispatchers.IO) {
                            val submitted = form
                            // The title depends on orgName, not formType, so an Address form still
                            // holding an organization name gets city plus that name. Otherwise
                            // city "A", street "B", house "7" gives "A, B, 7".
                            val name = if (submitted.orgName.isNotEmpty()) {
                                submitted.city + ", " + submitted.orgName
                            } else {
                                submitted.city + ", " + submitted.street + ", " + submitted.house
                            }
                            val input: GeoPoint = GeoPoint.GeoAddress(
                                -1,
                                latitude = submitted.location.latitude,
                                longitude = submitted.location.longitude,
                                city = submitted.city,
                                street = submitted.street,
                                house = submitted.house,
                                entrance = submitted.entrance,
                                isApproved = true
                            )
                            val entity = FavoriteAddress(
                                id = -1,
                                category = FavoriteAddress.AddressCategory.ClientAddress,
                                title = name,
                                point = input,
                                notes = submitted.commentForDriver
                            )
                            favoriteAddresses.save(entity)
                        }
                        // Error and value are checked separately, so a result with both emits
                        // ShowError then Finish, and one with neither emits nothing.
                        val error = result.error
                        if (error != null) {
                            effects.emit(Effect.ShowError(error.toErrorMessage()))
                        }
                        if (result.value != null) {
                            effects.emit(Effect.Finish)
                        }
                    }
                }

                is Action.Clear -> {
                    // Keeps every field and only flips the type between Address and Organization,
                    // and it does nothing before the form exists.
                    val form = formData.value ?: return@launch
                    val formType = when (form.formType) {
                        CustomAddressForm.FormType.Address -> CustomAddressForm.FormType.Organization
                        CustomAddressForm.FormType.Organization -> CustomAddressForm.FormType.Address
                    }
                    formData.value = form.copy(formType = formType)
                }

                is Action.LocationChange -> {
                    // Dismiss is always emitted, even when searchAt skips the move because
                    // location is not ready yet.
                    effects.emit(Effect.Dismiss)
                    searchAt(action.location)
                }
            }
        }
    }

    /**
     * Immutable snapshot of the screen, where every change goes through copy and replaces the
     * whole LiveData value.
     */
    data class CustomAddressForm(
        val formType: FormType,
        val location: LatLng,
        val city: String,
        val street: String,
        val house: String,
        val orgName: String,
        val orgAddress: String,
        val entrance: String,
        val commentForDriver: String
    ) {

        enum class FormType {
            Address,
            Organization
        }
    }

    /**
     * Inputs from the view, each handled by onAction in its own coroutine.
     */
    sealed class Action {
        class FormChange(val form: CustomAddressForm): Action()
        class LocationChange(val location: LatLng): Action()
        class Submit(val form: CustomAddressForm): Action()
        object Clear: Action()
    }

    /**
     * One-shot outputs read through effect, where ShowError carries already formatted text.
     */
    sealed class Effect {
        object Dismiss: Effect()
        object Finish: Effect()
        class ShowError(val text: String): Effect()
    }

}
