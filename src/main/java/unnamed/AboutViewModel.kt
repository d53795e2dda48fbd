/*
 * Exposes the app's formatted version text as a fixed loaded state, and turns offer clicks into
 * one-shot events carrying fetched HTML. The work is launched on the base class's coroutine scope.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class AboutViewModel(
    private val firmsService: AboutInfoService,
    appModuleInfo: AppModuleInfo
) : BaseViewModel() {
    /**
     * Built once at construction from version and versionCode, and nothing here replaces it
     * afterwards.
     */
    val appVersionState = MutableStateFlow<State>(State.Loaded(ResourcesContainer.getFormattedString("about-app", "appVersion", "${appModuleInfo.version} (${appModuleInfo.versionCode})")))
    /**
     * Has no replay or buffer, so emit waits for current collectors, and an event sent while none
     * collect is lost.
     */
    val eventChannel = MutableSharedFlow<UiEvent>()

    /** Fetches the firm's offer and asks the screen to show it; a failed fetch shows nothing. */
    fun onShowOfferClick() {
        coroutineScope.launch {
            firmsService.fetchOfferHtml().getOrNull()?.let { eventChannel.emit(UiEvent.ShowHtml(it)) }
        }
    }

    sealed class State {
        data class Loaded(val appVersionText: String) : State()
    }

    sealed class UiEvent {
        data class ShowHtml(val html: String) : UiEvent()
    }
}
