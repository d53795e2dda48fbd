/*
 * Applies a dragged selection range to a text field. If the range differs from the current
 * selection and lies within the text, it pushes a new TextFieldValue with that selection. It
 * returns true only when a value was sent; disabled handlers, unchanged ranges and out-of-range
 * offsets return false.
 */
package unnamed

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.max
import kotlin.math.min

internal class SelectionDragHandler(
    val offsetMapping: OffsetMapping,
    val enabled: Boolean,
    val value: TextFieldValue,
    val state: TextFieldSelectionState,
    val textFieldState: TextFieldEditState,
) : (Int, Int, Boolean) -> Boolean {

    override fun invoke(start: Int, end: Int, isStartHandle: Boolean): Boolean {
        var adjustedStart = start
        var adjustedEnd = end

        // Offsets go through offsetMapping.a only for end-handle drags; start-handle offsets are
        // used as given.
        if (!isStartHandle) {
            adjustedStart = offsetMapping.a(adjustedStart)
        }

        if (!isStartHandle) {
            adjustedEnd = offsetMapping.a(adjustedEnd)
        }
        return if (enabled) {
            if (adjustedStart != value.selection.start || adjustedEnd != value.selection.end) {
                // Both ends must lie in 0..text.length. For "abc", (1, 3) passes and (2, 4) fails.
                val hasValidSelection = min(adjustedStart, adjustedEnd) >= 0 &&
                        max(adjustedStart, adjustedEnd) <= value.text.length

                if (hasValidSelection) {
                    // A start-handle drag or a collapsed range such as (2, 2) clears
                    // selectionActive and sets SelectionMode.None; any other range starts
                    // selection mode.
                    if (isStartHandle || adjustedStart == adjustedEnd) {
                        state.textFieldState?.selectionActive = false
                        state.setMode(SelectionMode.None)
                    } else {
                        state.startSelection()
                    }
                    // The new value keeps the annotated text and passes null as the composition.
                    textFieldState.onValueChange(
                        TextFieldValue(value.annotatedString, TextRange(adjustedStart, adjustedEnd), null)
                    )
                    true
                } else {
                    // selection outside the text bounds is rejected
                    state.textFieldState?.selectionActive = false
                    state.setMode(SelectionMode.None)
                    false
                }
            } else false
        } else {
            false
        }
    }
}
