/*
 * A measure scope that composes keyed content and returns the resulting measurables for layout.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope

interface ComposeViewFactory : MeasureScope {
    fun composeContent(key: Any, content: @Composable () -> Unit): List<Measurable>
}
