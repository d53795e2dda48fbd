/*
 * Semantics block that applies the stored SemanticsInfo to the receiver when run.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLambda(
        private val semanticsProperties : SemanticsInfo
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setSemanticsInfo(semanticsProperties)
    }
}
