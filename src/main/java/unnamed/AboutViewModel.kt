package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class AboutViewModel(
    private val firmsService: AboutInfoService,
    appModuleInfo: AppModuleInfo
) : BaseViewModel() {
    /**
     * Starts loaded with versionName followed by versionCode in parentheses.
     */
    val appVersionState = MutableStateFlow<State>(State.Loaded(ResourcesContainer.getFormattedString("about-app", "appVersion", "${appModuleInfo.versionName} (${appModuleInfo.versionCode})")))
    /**
     * No replay, so events emitted while nothing collects are lost.
     */
    val eventChannel = MutableSharedFlow<UiEvent>()

    sealed class State {
        data class Loaded(val appVersionText: String) : State()
    }

    sealed class UiEvent {
        data class ShowHTML(val html: String) : UiEvent()
    }
}
