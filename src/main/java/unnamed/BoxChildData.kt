package unnamed

import androidx.compose.ui.Alignment

/**
 * Parent data of a box child: its own alignment, and whether it takes the box's size once the
 * other children are measured.
 */
class BoxChildData(
    var alignment: Alignment,
    var matchParentSize: Boolean,
)
