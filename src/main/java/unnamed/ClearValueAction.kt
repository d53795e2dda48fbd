/*
 * Callback that sets a shared Compose text state to empty, so its readers recompose.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ClearValueAction(
    private val value: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        value.value = ""
    }
}
