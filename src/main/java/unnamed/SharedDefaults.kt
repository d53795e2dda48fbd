package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object SharedDefaults {
    /**
     * Built from NullProvider; the cast throws if the result is not ProvidableCompositionLocal.
     */
    val cachedValue = staticCompositionLocalOf(NullProvider) as ProvidableCompositionLocal<Any?>
}
