/*
 * Composable that draws a Surface with the given background and content colors and renders
 * ContentWrapper3 inside it.
 */
package unnamed

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ThemedContentWrapper(private val backgroundColor: Color, private val contentColor: Color, private val flags: Int, private val content: @Composable () -> Unit, private val index: Int, private val slot: @Composable (SlotScope) -> Unit, private val elevation: Float) {
    @Composable
    operator fun invoke() {
        // Elevation and flags go to ContentWrapper3, not to the Surface.
        Surface(
            color = backgroundColor,
            contentColor = contentColor,
            content = { ContentWrapper3(content,index,slot,elevation,flags)() }
        )
    }
}
