/*
 * Returns a composable RowScope lambda that renders only the given text.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

fun TextButtonContent(text: String): @Composable RowScope.() -> Unit = {
    Text(text = text)
}
