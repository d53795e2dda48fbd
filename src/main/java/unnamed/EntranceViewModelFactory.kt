package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the entrance choice's view model over the service that keeps the entrance names. */
class EntranceViewModelFactory(private val entrancesService: EntrancesService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == EntrancesViewModel::class.java)
        return EntrancesViewModel(entrancesService) as T
    }
}
