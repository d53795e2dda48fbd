/*
 * Builds a composed modifier that records where the node sits in the root, derives an anchored
 * offset and its visibility from that position, and runs an effect that reacts to draw passes.
 * onGloballyPositioned writes the position into deviceInfo, and AnchoredOffsetCalculation reads it
 * together with the density and the latest startOffset. Each drawBehind pass emits into
 * updateRequests, which the LaunchedEffect block consumes. The lambdas and collapsedOffset go
 * through rememberUpdatedState, so the running effect reads new values without being restarted.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

// Tracks the anchor position in the root and restarts the update effect
// whenever the view, density, effective zoom or style change.
fun Modifier.animatedOffset(
    startOffset: Density.() -> Offset,
    endOffset: Density.() -> Offset,
    collapsedOffset: Float,
    drawAction: (DpSize) -> Unit,
    motionPolicy: RippleFactory,
    anchorConfig: MagnifierStyle,
): Modifier = composed {
    val view = LocalView.current
    val normalizer = LocalDensity.current
    // Holds Offset.Unspecified until the first positioning callback, so the derived offset has no
    // real position before the first layout.
    val deviceInfo =
        remember { mutableStateOf(Offset.Unspecified) }

    // These holders keep the long-lived derived states and the effect reading the latest arguments
    // rather than the ones captured at first composition.
    val currentStartOffset = rememberUpdatedState(startOffset)
    val currentEndOffset = rememberUpdatedState(endOffset)
    val mutateTheme = rememberUpdatedState(collapsedOffset)
    val currentDrawAction = rememberUpdatedState(drawAction)

    val anchoredOffset = remember {
        derivedStateOf(AnchoredOffsetCalculation(normalizer, currentStartOffset, deviceInfo))
    }
    val anchoredOffsetVisible = remember {
        derivedStateOf(AnchoredOffsetVisibility(anchoredOffset))
    }
    // With replay = 1 and DROP_OLDEST, emitting never suspends and any number of draws collapse
    // into one pending request; a collector that starts late still receives the last one.
    val updateRequests = remember {
        MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    val motionEnabled = motionPolicy.isEnabled()
    // When motion is enabled this stays 0, so changes to collapsedOffset do not restart the
    // effect; otherwise each new collapsedOffset is a new key and restarts it.
    val rippleRadius = if (motionEnabled) 0f else collapsedOffset

    LaunchedEffect(
        view,
        normalizer,
        rippleRadius,
        anchorConfig,
        anchorConfig == MagnifierStyle.i,
        block = AnimatedOffsetEffect(
            motionPolicy,
            anchorConfig,
            view,
            normalizer,
            collapsedOffset,
            updateRequests,
            currentDrawAction,
            anchoredOffsetVisible,
            anchoredOffset,
            currentEndOffset,
            deviceInfo,
            mutateTheme,
        ),
    )

    // The semantics block is not merging (false) and reads anchoredOffset.
    onGloballyPositioned(AnchorPositionUpdater(deviceInfo))
        .drawBehind(UpdateRequestEmitter(updateRequests))
        .semantics(false, AnchoredOffsetSemantics(anchoredOffset))
}
