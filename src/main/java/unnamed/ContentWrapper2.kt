/*
 * Composes content with the given ProvidedValueSource supplied as LocalProvidedValueSource to
 * everything inside it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable private fun ContentWrapper2(state: ProvidedValueSource, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalProvidedValueSource provides state, content = content)
}
