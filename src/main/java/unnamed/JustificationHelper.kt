/*
 * Thin wrapper that applies a justification mode to a StaticLayout builder.
 */
package unnamed

import android.text.StaticLayout

object JustificationHelper {

    fun setJustificationMode(builder: StaticLayout.Builder, mode: Int) {
        builder.setJustificationMode(mode)
    }
}
