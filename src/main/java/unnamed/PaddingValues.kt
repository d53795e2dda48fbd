/*
 * Four edge insets read through getters, plus a zero constant built from four 0.dp margins.
 */
package unnamed

import androidx.compose.ui.unit.dp

interface PaddingValues {
    fun getStart(): Float

    fun getTop(): Float

    fun getEnd(): Float

    fun getBottom(): Float

    companion object {
        val zero: ConstraintMargins = ConstrainScopeMargin(0.dp, 0.dp, 0.dp, 0.dp)
    }
}
