package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The favourite addresses screen: the client's saved addresses as the firm's server keeps them
 * ([routePoints]), loaded when the screen opens and again whenever the form saved or deleted one,
 * and the form to open for a category ([events]).
 */
class FavoriteAddressesViewModel(
    private val repository: FavoriteAddressesRepository,
    val orderViewModel: NewOrderService?,
) : ViewModel() {

    /** What the screen should do next. */
    sealed class Event {
        /** Open the form on [address] (a new one has an id of -1); [handled] once it was opened. */
        class OpenForm(val address: FavoriteAddress) : Event() {
            var handled = false
        }
    }

    private val loading = MutableStateFlow(false)
    val optionsLoading: StateFlow<Boolean> = loading

    private val eventData = MutableLiveData<Event>()
    val events: LiveData<Event> = eventData

    private val addresses = MutableLiveData<List<FavoriteAddress>>(emptyList())
    val routePoints: LiveData<List<FavoriteAddress>> = addresses

    init {
        reload()
    }

    /** Reads the addresses again from the server; a failed read keeps the shown ones. */
    fun reload() {
        viewModelScope.launch {
            loading.value = true
            try {
                addresses.value = repository.findAll()
            } catch (e: Exception) {
                Logger.log("Favorite addresses were not loaded: $e")
            } finally {
                loading.value = false
            }
        }
    }

    /** Home and work are kept once each: the stored one opens for editing, else a new one. */
    fun selectCategory(category: FavoriteAddress.AddressCategory) {
        val stored = addresses.value.orEmpty().firstOrNull { it.category == category }
        if (stored != null) eventData.value = Event.OpenForm(stored) else addAddress(category)
    }

    /** Opens the form on a new address of [category], with no point chosen yet. */
    fun addAddress(category: FavoriteAddress.AddressCategory) {
        eventData.value = Event.OpenForm(
            FavoriteAddress(-1, category, "", GeoPoint.GeoLocation(0.0, 0.0, false), "")
        )
    }

    /** Opens the form on a stored address. */
    fun editAddress(address: FavoriteAddress) {
        eventData.value = Event.OpenForm(address)
    }

    /** Makes the view model on the addresses' [repository] and the order being made. */
    class Factory(
        private val repository: FavoriteAddressesRepository,
        private val orderViewModel: NewOrderService?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FavoriteAddressesViewModel(repository, orderViewModel) as T
    }
}
