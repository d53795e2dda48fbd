/*
 * Backs a screen where the user enters a promo code or the call sign of the driver who invited
 * them. The row list is rebuilt whenever the service type flow emits. itemListener sends an entry
 * to one of three server requests, chosen by its row's type. Each request passes through apply,
 * which sets loading, posts the entry and emits either a Dismiss or an Alert effect.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.settings.Settings
import com.calrarex.webapi.main.exceptions.RequestException
import java.time.LocalDateTime
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

internal class WhoInvitedYouViewModel(
    private val settingsService: SettingsService,
    private val promoCodesService: PromoCodesService,
    private val isDriverApp: Boolean
) : ViewModel() {

    /**
     * Current rows. Each row's type string selects the request made for text entered in that row.
     */
    val items: MutableStateFlow<List<WhoInvitedYouItem>> = MutableStateFlow(emptyList())

    /**
     * One-shot UI events. This flow has no replay or buffer, so an effect emitted while nothing
     * collects is dropped.
     */
    val effects = MutableSharedFlow<Effect>()

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Takes a row index and the entered text. The index must be valid for the current items, and
     * an unknown type does nothing. Each entry launches its own coroutine.
     */
    val itemListener: (Int, String) -> Unit = { index, userEnter ->
        when (items.value[index].type) {
            "dr" -> viewModelScope.launch { enterDriverCallSign(this@WhoInvitedYouViewModel, userEnter) }
            "prmc" -> viewModelScope.launch { activatePromo(this@WhoInvitedYouViewModel, false, userEnter) }
            "fr" -> viewModelScope.launch { activatePromoForUser(this@WhoInvitedYouViewModel, userEnter) }
        }
    }

    /**
     * Rebuilds the rows on every serviceType emission for the lifetime of viewModelScope.
     */
    init {
        settingsService.serviceType().onEach {
            buildItems(this)
        }.launchIn(viewModelScope)
    }

    /**
     * Replaces the whole list. The promo row always comes first, typed fr in the client app and
     * prmc in the driver app, so the same text reaches different endpoints.
     */
    private suspend fun buildItems(viewModel: WhoInvitedYouViewModel) {
        viewModel.items.value = ArrayList<WhoInvitedYouItem>().let { arrayList ->

                    arrayList.add(
                        WhoInvitedYouItem(
                            ResourcesContainer.getLocalizer("enter-promocode").getString("enterPromocode"),
                            if (!viewModel.isDriverApp) "fr" else "prmc",
                        )
                    )

            // Adds the call-sign row only in the client app, and only when the flow's current
            // value is not Ambulance. A driver app therefore shows a single row.
            if (viewModel.settingsService.serviceType().value != Settings.ServiceType.Ambulance && !viewModel.isDriverApp) {
                arrayList.add(
                    WhoInvitedYouItem(
                        ResourcesContainer.getLocalizer("enter-promocode").getString("enterDriverCallSign"),
                        "dr"
                    )
                )
            }

            arrayList

                }

            }

    /** Applies a new-system promo code (account/set/pcode); the code applied is the promo code in force. */
    private suspend fun activatePromo(viewModel: WhoInvitedYouViewModel, confirmed: Boolean, code: String) =
        viewModel.apply("account/set/pcode", "pcode", code) {
            // Runs only after the post succeeds and records the code with the local time.
            viewModel.promoCodesService.apply(PromoCodeInfo(code, LocalDateTime.now()))
        }

    /** Applies a friend's promo code (account/set/promocode). */
    private suspend fun activatePromoForUser(viewModel: WhoInvitedYouViewModel, code: String) =
        viewModel.apply("account/set/promocode", "promocode", code) {}

    /** Tells the server which driver invited the client (account/set/driver_who_invited). */
    private suspend fun enterDriverCallSign(viewModel: WhoInvitedYouViewModel, callSign: String) =
        viewModel.apply("account/set/driver_who_invited", "driver_who_invited", callSign) {}

    /**
     * Sends the entry to the server while loading shows; success closes the screen with the server's
     * message, a refusal shows the server's message.
     */
    private suspend fun apply(path: String, param: String, value: String, onApplied: () -> Unit) {
        // Set before the request and cleared in finally, so loading resets after success, refusal
        // or cancellation.
        loading.value = true
        try {
            val answer = ApiClient.instance.post<JsonElement>(ApiUrls.url(path), mapOf(param to value))
            onApplied()
            // Uses the answer as the message only when it is a JSON primitive. An object or array
            // gives a Dismiss with a null message.
            effects.emit(Effect.Dismiss((answer as? JsonPrimitive)?.content))
        } catch (e: RequestException) {
            effects.emit(Effect.Alert(e.message))
        } finally {
            loading.value = false
        }
    }

    sealed class Effect {
        data class Alert(val message: String, val confirmAction: (() -> Unit)? = null) : Effect()
        data class Dismiss(val message: String? = null) : Effect()
    }

    class Factory(private val settingsService: SettingsService, private val promoCodesService: PromoCodesService, private val isDriverApp: Boolean) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model through an unchecked cast whatever modelClass is requested,
            // so the factory suits only WhoInvitedYouViewModel.
            return WhoInvitedYouViewModel(settingsService, promoCodesService, isDriverApp) as T
        }

        interface Creator {
            fun create(isDriverApp: Boolean): Factory
        }
    }
}
