package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope

/**
 * Copies the current value of [ObservedBooleanLocal] into [state] whenever modifier locals are updated.
 */
internal class FocusedStateObserver(
    private val state: MutableState<Boolean>
) : ModifierLocalConsumer {
    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        // Runs on every modifier-local update, so state always mirrors the latest provided value.
        state.value = with(scope) { ObservedBooleanLocal.current }
    }
}
