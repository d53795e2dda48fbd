/*
 * Builds one Colors palette from a single blue main color and its 40% alpha copy, and provides it
 * through a static composition local.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val lazyColors = staticCompositionLocalOf { themeColors }

val themeColors = Color(0xFF4286F4).let { themeMainColor ->
    Colors(
        mainColor = themeMainColor,
        drawdownVideoWayColor = themeMainColor.copy(alpha = 0.4f)
    )
}
