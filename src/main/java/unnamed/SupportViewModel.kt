package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The support menu: calling the dispatcher of the selected firm. */
class SupportViewModel(private val settingsService: SettingsService) : BaseViewModel() {

    /** Hands the firm's dispatcher phone to the dialer once the firm has one. */
    fun onCallToDispatcherClicked() {
        viewModelScope.launch {
            ExternalActions.callPhone(AppContext.context!!, settingsService.dispatcherPhone().first())
        }
    }
}
