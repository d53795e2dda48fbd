/*
 * Modifier that reports a node's size to a callback after remeasurement, but only when the size
 * differs from the last reported one.
 */
package unnamed

import androidx.compose.ui.layout.OnRemeasuredModifier
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.IntSize

class OnSizeChangedModifier(
    val onSizeChanged: (IntSize) -> Unit
) : InspectorValueInfo(NoInspectorInfo), OnRemeasuredModifier {

    /**
     * The Int.MIN_VALUE pair differs from any real measured size, so the first remeasure always
     * reports.
     */
    private var lastSize = IntSize(Int.MIN_VALUE, Int.MIN_VALUE)

    override fun onRemeasured(size: IntSize) {
        if (lastSize != size) {
            onSizeChanged(size)
            lastSize = size
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnSizeChangedModifier) return false

        // Equality rests on the callback alone; the remembered size is ignored.
        return onSizeChanged == other.onSizeChanged
    }

    override fun hashCode(): Int {
        return onSizeChanged.hashCode()
    }
}
