/*
 * A Compose semantics block that sets the content description only when enabled and otherwise
 * leaves the receiver unchanged.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class DescriptionSemantics(val enabled: Boolean, val description: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        if (enabled) {
            with(receiver) {
                contentDescription = description
            }
        }
    }
}
