/*
 * Backs the bonus-transfer screen by holding one private mutable State and exposing it read-only
 * through state_public. The title strings come from the "bonuses-menu" localizer. Each emission of
 * bonusesService.bonuses triggers updateState, which clamps currentValue and rebuilds the subtitle
 * from the current maxAvailable figure. effects and messages are separate public channels for
 * commands and one-off UI events.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BonusTransferViewModel(val bonusesService: BonusesService) : ViewModel() {

    /**
     * The subtitle is built from maxAvailable rounded to 2 decimals, so it has to be rebuilt
     * whenever bonuses change.
     */
    private fun buildSubtitle(): String {
        return ResourcesContainer.getLocalizer("bonuses-menu").getFormattedString(
            "bonusTrasferSubtitle",
            "1.0",
            bonusesService.bonuses.value.maxAvailable.formatDecimal(2)
        )
    }

    /**
     * This must be declared before the init block, because the collection started there calls
     * updateState, which reads this flow.
     */
    private val state: MutableStateFlow<State> = MutableStateFlow(
        State(
            title = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusTransferTitle"),
            enterPhoneNumberTitle = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusTransferPhone"),
            enterValueForTransferTitle = buildSubtitle(),
            currentValue = 1.0
        )
    )

    init {
        bonusesService.bonuses
            .onEach { updateState() }
            .launchIn(viewModelScope)
    }

    internal fun updateState() {
        val bonuses = bonusesService.bonuses.value
        val current = state_public.value
        // keep the chosen value between 1 and the total bonuses
        val bonusCount = current.currentValue.coerceIn(1.0, maxOf(1.0, bonuses.total))
        val enterValueForTransferTitle = buildSubtitle()
        state.value = current.copy(
            currentValue = bonusCount,
            enterValueForTransferTitle = enterValueForTransferTitle
        )
    }

    /**
     * Each access wraps the same mutable flow in a read-only view, so collectors cannot assign
     * state.
     */
    val state_public: StateFlow<State>
        get() = state.asStateFlow()

    /**
     * Starts as Proceed, and as a StateFlow it replays only the latest command.
     */
    val effects: MutableStateFlow<Command> = MutableStateFlow(Command.Proceed)

    /**
     * It has no replay buffer, so events emitted while nothing is collecting are lost.
     */
    val messages: MutableSharedFlow<UiEvent> = MutableSharedFlow()

    data class State(
        val title: String,
        val enterPhoneNumberTitle: String,
        val enterValueForTransferTitle: String,
        val currentValue: Double
    )

    sealed class UiEvent {
        data class Message(val text: String) : UiEvent()
        data class Close(val message: String) : UiEvent()
    }

    sealed class Command {
        object Cancel : Command()
        object Proceed : Command()
    }
}
