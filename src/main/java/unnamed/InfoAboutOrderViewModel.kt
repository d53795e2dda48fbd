package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** A ride's info screen: the settings it reads the currency from. */
class InfoAboutOrderViewModel(val settingsRepository: SettingsService) : ViewModel() {

    class Factory(private val settingsRepository: SettingsService) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = InfoAboutOrderViewModel(settingsRepository) as T
    }
}
