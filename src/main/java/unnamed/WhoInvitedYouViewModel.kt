package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.settings.Settings
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class WhoInvitedYouViewModel(
    private val settingsService: SettingsService,
    private val promoCodesService: PromoCodesService,
    private val isDriverApp: Boolean
) : ViewModel() {

    private val items: MutableStateFlow<List<EnterCodeItem>> = MutableStateFlow(emptyList())

    private val events = MutableSharedFlow<Effect>()

    val loading: l03<Boolean> = l03()

    /**
     * Picks the action by the item's type code at index, which must be within items. An unknown
     * code does nothing.
     */
    val enterHandler: (Int, String) -> Unit = { index, userEnter ->
        when (items.value[index].type) {
            "dr" -> viewModelScope.launch { enterDriverCallSign(this@WhoInvitedYouViewModel, userEnter) }
            "prmc" -> viewModelScope.launch { activatePromo(this@WhoInvitedYouViewModel, false, userEnter) }
            "fr" -> viewModelScope.launch { activatePromoForUser(this@WhoInvitedYouViewModel, userEnter) }
        }
    }

    init {
        // Items are rebuilt on every settings emission.
        settingsService.getSettings().onEach {
            buildItems(this)
        }.launchIn(viewModelScope)
    }

    private suspend fun buildItems(viewModel: WhoInvitedYouViewModel) {
        // The first item is always present. Its code is "fr" outside the driver app and "prmc"
        // inside it.
        viewModel.items.value = ArrayList<EnterCodeItem>().let { arrayList ->

                    arrayList.add(
                        EnterCodeItem(
                            FirmHelper.enterPromocodeDestination().getString("enterPromocode"),
                            if (!viewModel.isDriverApp) "fr" else "prmc",
                        )
                    )

            // The driver call sign entry appears only outside the driver app and when settings are
            // not Ambulance.
            if (viewModel.settingsService.getSettings().value != Settings.Type.Ambulance && !viewModel.isDriverApp) {
                arrayList.add(
                    EnterCodeItem(
                        FirmHelper.enterPromocodeDestination().getString("enterDriverCallSign"),
                        "dr"
                    )
                )
            }

            arrayList

                }

            }

    sealed class Effect {
        data class Alert(val message: String, val confirmAction: (() -> Unit)? = null) : Effect()
        data class Dismiss(val message: String? = null) : Effect()
    }

    class Factory(private val settingsService: SettingsService, private val promoCodesService: PromoCodesService, private val isDriverApp: Boolean) :
        ViewModelProvider.Factory {
        /**
         * modelClass is not checked. The cast assumes this factory is only asked for
         * WhoInvitedYouViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WhoInvitedYouViewModel(settingsService, promoCodesService, isDriverApp) as T
        }

        interface Creator {
            fun create(isDriverApp: Boolean): Factory
        }
    }
}
