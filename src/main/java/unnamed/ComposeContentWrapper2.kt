/*
 * Wraps optional composable content in a plain Box. A null content yields an empty Box.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ComposeContentWrapper2(content: (@Composable () -> Unit)?) {
    Box(modifier = Modifier) {
        content?.invoke()
    }
}
