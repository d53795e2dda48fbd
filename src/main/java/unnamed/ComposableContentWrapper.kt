/*
 * Renders the given composable content inside a Box, with the holder's scope as its receiver.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

@Composable
internal fun ComposableContentWrapper(content: @Composable ContentScope.() -> Unit, holder: ScopeHolder) {
    Box {
        content(holder.scope)
    }
}
