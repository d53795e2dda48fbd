/*
 * Supports scrolling text. scrollOffsetBounds turns a character offset into a rectangle at that
 * character, a fixed pixel width wide and flipped across width when mirrored. scrollableModifier
 * wires a scrollable gesture to scrollerPosition, taking its orientation and enablement from that
 * object.
 */
package unnamed

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.LayoutDirection

fun scrollOffsetBounds(density: DensityConverter, offset: Int, transformedText: TransformedText, layoutResult: TextLayoutResult?, mirrored: Boolean, width: Int): Rect {
    // The offset is mapped through the text transformation first; with no layout result the box
    // falls back to Rect.Zero.
    val rect = layoutResult?.getBoundingBox(transformedText.offsetMapping.originalToTransformed(offset)) ?: Rect.Zero
    val sizePx = density.roundToPx(nx4.b)
    // When mirrored, the bounds are measured from the opposite edge of the given width
    val left = if (mirrored) (width - rect.left) - sizePx else rect.left
    // Example: width 100, rect.left 30 and size 2 give 68..70 when mirrored and 30..32 otherwise.
    val right = if (mirrored) width - rect.left else sizePx + rect.left
    return Rect(left, rect.top, right, rect.bottom)
}

fun Modifier.scrollableModifier(scrollerPosition: xy4, flingBehavior: FlingBehavior?, enabled: Boolean): Modifier {
    return composed {
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        // Only a horizontal scroller in a right-to-left layout keeps its natural direction.
        val reverseDirection = scrollerPosition.c() == Orientation.Vertical || !isRtl
        val consumer = ScrollerPositionAdapter(scrollerPosition)
        val consumerState = rememberUpdatedState(consumer)
        // Built once; it reads the newest adapter through the updated state.
        val scrollState = remember { ScrollableState(LazyTransformInvoker(consumerState)) }
        Modifier.scrollable(state = scrollState, orientation = scrollerPosition.c(), enabled = enabled && scrollerPosition.a() != 0f, reverseDirection = reverseDirection, flingBehavior = flingBehavior)
    }
}
