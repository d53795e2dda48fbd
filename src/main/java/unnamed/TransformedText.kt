/*
 * Pairs transformed text with the offset mapping between it and the original.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

internal data class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping
)
