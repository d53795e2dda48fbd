/*
 * Reads the current Offset from a Compose State on each call, so callers get the latest value.
 */
package unnamed

import androidx.compose.runtime.State as ap4
import androidx.compose.ui.geometry.Offset as x73

class SizeStateLambda(
    val sizeState: ap4<x73>
) : () -> x73 {
    override fun invoke(): x73 {
        return this.sizeState.value
    }
}
