package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The favourite address form, shared by the favourite addresses graph: the address being edited
 * ([address]), saving it on the firm's server through the app's favourite addresses repository, and
 * choosing it as the first or last point of the order being made. [open] starts each editing.
 */
class FavoriteAddressFormViewModel : ViewModel() {

    private val repository: FavoriteAddressesRepository =
        Injector.component().favoriteAddressesRepositoryProvider.get()

    val address = MutableLiveData<FavoriteAddress?>()

    private val saving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = saving

    private var saved = MutableLiveData<FavoriteAddress>()
    /** The stored (or deleted) address, once per editing: each [open] starts a new one. */
    val saveResult: LiveData<FavoriteAddress> get() = saved

    private var orderService: NewOrderService? = null
    private var onChanged: () -> Unit = {}

    /** Edits [address]; [onChanged] runs after it was stored; [orderService] is the order being made. */
    fun open(address: FavoriteAddress, orderService: NewOrderService?, onChanged: () -> Unit) {
        saved = MutableLiveData()
        this.orderService = orderService
        this.onChanged = onChanged
        this.address.value = address
    }

    /** Stores [address] (a new one or changes to a stored one); a failed call keeps the form open. */
    fun save(address: FavoriteAddress) {
        if (saving.value) return
        viewModelScope.launch {
            saving.value = true
            try {
                val stored = repository.save(address)
                this@FavoriteAddressFormViewModel.address.value = stored
                onChanged()
                saved.value = stored
            } catch (e: Exception) {
                Logger.log("Favorite address was not saved: $e")
            } finally {
                saving.value = false
            }
        }
    }

    /** Removes [address] from the server; like a save, it closes the form. A failed call keeps it open. */
    suspend fun deleteAddress(address: FavoriteAddress) {
        try {
            repository.delete(address)
            onChanged()
            saved.value = address
        } catch (e: Exception) {
            Logger.log("Favorite address was not deleted: $e")
        }
    }

    fun chooseAsFirst() = choose(0)

    /** The destination: the last of two or more points, else after the pickup point. */
    fun chooseAsLast() = choose(((orderService?.routePoints?.value?.size ?: 0) - 1).coerceAtLeast(1))

    /** Puts the address's point at [index] of the order being made. */
    private fun choose(index: Int) {
        val point = address.value?.point ?: return
        val service = orderService ?: return
        viewModelScope.launch { service.setWaypoint(point, index) }
    }
}
