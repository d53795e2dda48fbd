package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the about screen's [AboutViewModel] from the app's module info and the firm's about info. */
class AboutViewModelFactory(
    private val appModuleInfo: AppModuleInfo,
    private val firmsService: AboutInfoService,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == AboutViewModel::class.java)
        return AboutViewModel(firmsService, appModuleInfo) as T
    }
}
