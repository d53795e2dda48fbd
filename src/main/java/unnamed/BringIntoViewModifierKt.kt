package unnamed

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

fun Modifier2.bringIntoView(bringIntoViewRequester: ActionHandler): Modifier2 =
    composed(inspectorInfo = noInspectorInfo) {
        val coordinator = rememberDefaultParent()
        // The wrapper is recreated only when the coordinator changes.
        val parent = remember(coordinator) {
            DefaultParentWrapper(coordinator)
        }
        // Only the concrete requester keeps track of the modifiers it is attached to
        if (bringIntoViewRequester is ActionHandlerImpl) {
            // The effect is keyed on the requester, so it restarts when the requester changes.
            DisposableEffect(bringIntoViewRequester, ActionHandlerRegistration(bringIntoViewRequester, parent))
        }
        parent
    }
