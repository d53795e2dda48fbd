/*
 * Provides a composition local that reads as null wherever no provider supplies a value, using one
 * shared factory object.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object EmptyHolder {
    val EMPTY: ProvidableCompositionLocal<Nothing?> = compositionLocalOf(defaultFactory = NullProvider)

    private object NullProvider : Function0<Nothing?> {
        override fun invoke() = null
    }
}
