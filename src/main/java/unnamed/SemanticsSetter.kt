package unnamed

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/**
 * semantics of a clickable element
 *
 * @property role optional role assigned to the element
 * @property onClickLabel label of the click action
 * @property enabled when false the element is marked as disabled
 * @property onClick action invoked on click
 */
class SemanticsSetter(
    private val role: Role?,
    private val onClickLabel: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : (SemanticsPropertyReceiver) -> Unit {
    private val onLongClick: (() -> Unit)? = null
    private val onLongClickLabel: String? = null

    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.run {
            // Role is only set when given, otherwise the receiver's role is left as is.
            this@SemanticsSetter.role?.let {
                this.role = it
            }
            // Registered even when disabled; disabling only adds the Disabled flag below.
            this[SemanticsActions.OnClick] = AccessibilityAction(onClickLabel) { onClick(); true }

            onLongClick?.let {
                this[SemanticsActions.OnLongClick] = AccessibilityAction(onLongClickLabel) { it(); true }
            }

            // mark the element as disabled
            if (!enabled) {
                // Disabled is a presence flag, and Unit is its only value.
                this[SemanticsProperties.Disabled] = Unit
            }
        }
    }
}
