/*
 * Function object that writes each string it receives into the given Compose mutable state.
 */
package unnamed

import androidx.compose.runtime.MutableState

private class StateUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
