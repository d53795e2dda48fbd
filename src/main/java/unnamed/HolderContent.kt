/*
 * Builds a composable taking two Floats that ignores both and renders the holder's content.
 */
package unnamed

import androidx.compose.runtime.Composable

internal fun holderContent(holder: ContentHolder): @Composable (Float, Float) -> Unit = { _, _ ->
    ContentView(holder.content)
}
