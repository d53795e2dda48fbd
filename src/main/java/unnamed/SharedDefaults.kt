/*
 * Holds a static composition local whose default factory is NullProvider, so reading it without a
 * provided value yields null.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

object SharedDefaults {
    /**
     * Built from NullProvider.
     */
    val cachedValue = staticCompositionLocalOf(NullProvider)
}
