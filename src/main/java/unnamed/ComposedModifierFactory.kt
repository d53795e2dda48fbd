/*
 * Pointer-input modifier that builds a SkippableUpdaterHolder from the current density and view
 * configuration, runs the suspend block on it in a launched effect and returns the holder as the
 * modifier.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration

fun Modifier.composedPointerInput(
    vararg keys: Any?,
    block: suspend PointerInputScope.() -> Unit
): Modifier = composed {
    val density = LocalDensity.current
    val viewConfiguration = LocalViewConfiguration.current
    // Keyed only on density, so a view configuration change alone keeps the old holder.
    val item = remember(density) {
        SkippableUpdaterHolder(viewConfiguration, density)
    }
    // Restarts the block whenever the handler or any of the keys change
    LaunchedEffect(item, *keys) {
        item.block()
    }
    item
}
