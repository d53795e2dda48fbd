/*
 * Draws the given content in a Box padded by ContentDimens.padding on every side and aligned with
 * m5.c.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentComposable(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.padding(
            horizontal = ContentDimens.padding,
            vertical = ContentDimens.padding,
        ),
        contentAlignment = m5.c,
    ) {
        content()
    }
}
