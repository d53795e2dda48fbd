/*
 * Provides a static composition local that yields true wherever no value has been provided.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.jvm.internal.Lambda

internal object TrueHolder {

    /**
     * Because it is static, changing a provided value recomposes the whole subtree under the
     * provider, not only the readers.
     */
    val lazyTrue: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf(TrueProvider)

    private object TrueProvider : Lambda<Boolean>(0), Function0<Boolean> {

        override fun invoke(): Boolean = true
    }
}
