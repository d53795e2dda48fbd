/*
 * Composable wrapper that resets the theme scope, renders DialogContent with it, and calls
 * onDismiss when the scope's helpersHashCode differs afterwards.
 */
package unnamed

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

class BackgroundContentWrapper(private val theme: ConstraintScope, private val onDismiss: () -> Unit, private val scope: CoroutineScope, private val state: DialogState, private val tag: String, private val label: String, private val description: String, private val attributes: Map<*, *>, private val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        val _theme = theme.helpersHashCode
        theme.reset()
        DialogContent(theme, scope, state, tag, label, description, attributes, enabled)
        // The comparison is against the value read before reset(), so a change made by reset() or
        // by DialogContent both trigger onDismiss.
        if (theme.helpersHashCode != _theme) {
            onDismiss()
        }
    }
}
