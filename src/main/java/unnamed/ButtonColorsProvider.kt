package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * The container and content colours of a button, for its enabled or disabled state.
 */
interface ButtonColorsProvider {
    @Composable fun containerColor(enabled: Boolean): State<Color>
    @Composable fun contentColor(enabled: Boolean): State<Color>
}
