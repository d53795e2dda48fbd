/*
 * Builds EnterPhoneWidgetViewModel with the given service. require throws IllegalArgumentException
 * for any other requested class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FilterViewModelFactory(private val repository: PhoneNumberService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == EnterPhoneWidgetViewModel::class.java)
        @Suppress("UNCHECKED_CAST")
        return EnterPhoneWidgetViewModel(repository) as T
    }
}
