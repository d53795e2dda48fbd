package unnamed

import androidx.compose.ui.unit.Dp

/**
 * The four margins of a constrained element.
 */
interface ConstraintMargins {
    val start: Dp
    val top: Dp
    val end: Dp
    val bottom: Dp
}
